package com.vivo.game.pluginframework

abstract class ObservableProperty<V>(initialValue: V) : up1<Any?, V> {
    private var value = initialValue
    override fun O000000o(thisRef: Any?, property: pr1<*>): V {
        return value
    }

    override fun O000000o(thisRef: Any?, property: pr1<*>, newValue: V) {
        // Captured before the write so afterChange receives the previous value.
        var oldValue = value
        // A false result vetoes the change: the old value stays and afterChange is not called.
        if (!beforeChange(property, oldValue, newValue)) {
            return
        }
        value = newValue
        afterChange(property, oldValue, newValue)
    }

    open fun beforeChange(property: pr1<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    open fun afterChange(property: pr1<*>, oldValue: V, newValue: V) {}
}
