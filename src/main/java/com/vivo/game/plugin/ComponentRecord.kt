/*
 * Pairs a component name with the listeners registered for its state; the copy-on-write list can
 * be iterated while other threads change it.
 */
package com.vivo.game.plugin

import android.content.ComponentName
import java.util.concurrent.CopyOnWriteArrayList

/**
 *
 *
 * @description: 组件状态被监听记录类。
 * <br></br>
 */
internal class ComponentRecord(var componentName: ComponentName?) {
    var listeners: MutableList<ComponentStateListener> = CopyOnWriteArrayList()
    /**
     * A null name on either side never matches.
     */
    fun matchesComponent(name: ComponentName?): Boolean {
        return name != null && componentName != null && componentName == name
    }
}
