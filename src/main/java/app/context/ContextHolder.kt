/*
 * Stores an optional Context and hands it to registered listeners: setContext saves it and then
 * calls every listener, and a listener added later is called at once if a value is already stored.
 */
package app.context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 上下文持有者，在上下文可用时通知已注册的侦听器。
 */
class ContextHolder {

    @Volatile
    private var context: Context? = null
    private val listeners = CopyOnWriteArraySet<OnContextAvailableListener>()

    /**
     * Only drops the stored value; registered listeners stay and are not notified.
     */
    fun clearContext() {
        context=null
    }

    /**
     * 将[listener]添加到在上下文可用时得到通知的侦听器列表中。如果上下文
     * 已经可用，侦听器将收到立即反馈。
     */
    fun addOnContextAvailableListener(listener: OnContextAvailableListener) {
        context?.let { listener.onContextAvailable(it) }
        listeners.add(listener)
    }

    fun setContext(context: Context) {
        this.context=context
        listeners.forEach { it.onContextAvailable(context) }
    }

    fun removeOnContextAvailableListener(listener: OnContextAvailableListener) {
        listeners.remove(listener)
    }
}
