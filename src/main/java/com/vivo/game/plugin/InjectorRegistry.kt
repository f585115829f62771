/*
 * Adds an Injector for a class when ModuleFilter accepts it. InstrumentationHooker and
 * DefaultInjector reuse their shared instances, while other classes need a public no-argument
 * constructor, whose absence or failure throws out of this call. Registering the same class again
 * replaces the earlier entry.
 */
package com.vivo.game.plugin

internal fun MutableMap<Class<*>, Injector>.putInjector(clazz: Class<*>) {
    if (ModuleFilter.accept(clazz)) {
        // this injector is only registered once its environment is available
        if (clazz == ConditionalInjector::class.java && HookEnvironment.current == null) {
            return
        }
        val injector: Injector
        if (clazz == InstrumentationHooker::class.java) {
            injector = InstrumentationHooker.getDefault()
        } else if (clazz == DefaultInjector::class.java) {
            injector = DefaultInjector.get()
        } else {
            injector = clazz.getConstructor().newInstance() as Injector
        }
        put(clazz, injector)
    }
}
