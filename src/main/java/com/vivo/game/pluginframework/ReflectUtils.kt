package com.vivo.game.pluginframework

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Calls hidden methods by name. Reflection failures are not wrapped: NoSuchMethodException,
 * IllegalAccessException and InvocationTargetException reach the caller as they are (Kotlin
 * declares no checked exceptions, so Java callers may catch them or let them pass).
 */
object ReflectUtils {

    /** Calls the instance method of that name whose parameters take the arguments. */
    @JvmStatic
    fun invokeMethod(target: Any, name: String, vararg args: Any?): Any? {
        val method = findCompatible(target.javaClass, name, args, false)
        return method.invoke(target, *args)
    }

    /** Calls the static method of that name whose parameters take the arguments. */
    @JvmStatic
    fun invokeStatic(clazz: Class<*>, name: String, vararg args: Any?): Any? {
        val method = findCompatible(clazz, name, args, true)
        return method.invoke(null, *args)
    }

    /**
     * invokeStatic for Java callers that catch the reflection failures by name: declares them, so
     * javac accepts those catch clauses.
     */
    @JvmStatic
    @Throws(NoSuchMethodException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun invokeStaticMethod(clazz: Class<*>, name: String, vararg args: Any?): Any? = invokeStatic(clazz, name, *args)

    /** Calls the constructor (of any visibility) whose parameters take the arguments. */
    @JvmStatic
    @Throws(
        NoSuchMethodException::class, IllegalAccessException::class, InvocationTargetException::class,
        InstantiationException::class
    )
    fun newInstance(clazz: Class<*>, vararg args: Any?): Any {
        val constructor = clazz.declaredConstructors.firstOrNull { accepts(it.parameterTypes, args) }
            ?: throw NoSuchMethodException("${clazz.name}.<init> with ${args.size} arguments")
        constructor.isAccessible = true
        return constructor.newInstance(*args)
    }

    /** The first method of that name declared by the class or a superclass, made accessible. */
    @JvmStatic
    fun findMethodByName(clazz: Class<*>, name: String): Method {
        var c: Class<*>? = clazz
        while (c != null) {
            c.declaredMethods.firstOrNull { it.name == name }?.let {
                it.isAccessible = true
                return it
            }
            c = c.superclass
        }
        throw NoSuchMethodException("${clazz.name}.$name")
    }

    /** The method with exactly these parameter types, declared by the class or a superclass. */
    @JvmStatic
    fun findMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredMethod(name, *parameterTypes).also { it.isAccessible = true }
            } catch (ignored: NoSuchMethodException) {
            }
            c = c.superclass
        }
        throw NoSuchMethodException("${clazz.name}.$name(${parameterTypes.joinToString { it.name }})")
    }

    private fun findCompatible(clazz: Class<*>, name: String, args: Array<out Any?>, static: Boolean): Method {
        var c: Class<*>? = clazz
        while (c != null) {
            for (method in c.declaredMethods) {
                if (method.name == name && Modifier.isStatic(method.modifiers) == static
                    && accepts(method.parameterTypes, args)) {
                    method.isAccessible = true
                    return method
                }
            }
            c = c.superclass
        }
        throw NoSuchMethodException("${clazz.name}.$name with ${args.size} arguments")
    }

    private fun accepts(types: Array<Class<*>>, args: Array<out Any?>): Boolean {
        if (types.size != args.size) return false
        for (i in types.indices) {
            val arg = args[i]
            val type = types[i]
            if (arg == null) {
                if (type.isPrimitive) return false
            } else if (!boxed(type).isInstance(arg)) {
                return false
            }
        }
        return true
    }

    private fun boxed(type: Class<*>): Class<*> = if (type.isPrimitive) type.kotlin.javaObjectType else type
}
