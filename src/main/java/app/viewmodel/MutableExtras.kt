/*
 * Map-backed extras: the copying constructor takes every entry of another instance's data map, and
 * set stores or overwrites the value under its key.
 */
package app.viewmodel

/**
 * 默认创建扩展属性的可变实现
 */
class MutableExtras : CreationExtras {

    constructor() : super()

    constructor(initialExtras: CreationExtras) : super() {
        data.putAll(initialExtras.data)
    }

    override fun <T> get(key: ExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return data[key] as T?
    }

    fun <T> set(key: ExtrasKey<T>, t: T) {
        data[key] = t
    }

}
