/*
 * A property delegate that runs the initializer on the first read, passing it the owner and
 * property, then returns the stored result on later reads.
 */
package app.util2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 延迟委托实现，线程不安全
 * @param initializer 属性初始化lambda
 */
internal class LazyProperty<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object Uninitialized

    private var value: Any? = Uninitialized

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // A private sentinel marks the unset state, so an initializer that returns null is still
        // stored and not rerun.
        if (value == Uninitialized) {
            value = initializer.invoke(thisRef, property)
        }
        return value as V
    }
}
