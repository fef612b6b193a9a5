/*
 * Base type for keyed extras: values live in the shared data map, while EmptyExtras ignores that
 * map and returns null for every key.
 */
package app.viewmodel

/**
 * 视图模型创建扩展属性
 */
abstract class CreationExtras {
    internal val data = mutableMapOf<ExtrasKey<*>, Any?>()

    /**
     * 提取创建扩展属性的键
     */
    interface ExtrasKey<T>

    /**
     * 如果指定的扩展属性，则返回指定键的值。
     */
    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    /**
     * 空扩展。为特殊情况提供一个空的初始值。
     */
    object EmptyExtras : CreationExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? = null
    }
}
