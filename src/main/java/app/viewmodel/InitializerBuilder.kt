/*
 * Collects one ViewModelInitializer per addInitializer call, and build turns the collected list
 * into an InitializerFactory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelFactoryDsl
import kotlin.reflect.KClass

/**
 * 初始化构建器的实例可用于向返回的视图模型工厂
 * 添加初始化程序。
 */
@ViewModelFactoryDsl
class InitializerBuilder {

    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        initializers += ViewModelInitializer(clazz.java, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        // The factory gets a new array, so initializers added after build do not reach a factory
        // that was already built.
        return InitializerFactory(*initializers.toTypedArray())
    }
}
