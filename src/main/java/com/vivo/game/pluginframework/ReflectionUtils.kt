package com.vivo.game.pluginframework

import java.util.Collections
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.reflect.KVariance

/**
 * Suffix for text produced without full Kotlin reflection.
 */
const val kotlinReflectionUnavailableMessage: String = " (Kotlin reflection is not available)"

// Uses the full reflection factory when it is on the classpath, else the basic one
private val implementation: so1 = run {
    var factory: so1? = null
    try {
        // If the class exists but is not an so1, the ClassCastException is caught and the basic
        // factory is used.
        factory =
            Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as so1
    } catch (e: ClassCastException) {
    } catch (e: ClassNotFoundException) {
    } catch (e: InstantiationException) {
    } catch (e: IllegalAccessException) {
    }

    if (factory != null) factory else so1()
}

/**
 * One shared empty array, so a zero-length input allocates nothing.
 */
private val emptyKClassArray: Array<fr1<*>> = (arrayOf())

fun createKotlinClass(c: Class<*>): fr1<*> {
    return implementation.O000000o(c)
}

fun getOrCreateKotlinClass(c: Class<*>): fr1<*> {
    return implementation.O00000Oo(c)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>): tr1 {
    // Same as typeOf(c) except the nullable flag is true.
    return implementation.O000000o(getOrCreateKotlinClass(c), Collections.emptyList(), true)
}

@SinceKotlin(version = "1.4")
fun getOrCreateKotlinPackage(c: Class<*>): jr1 {
    // Passes an empty string as the package name.
    return implementation.O00000o0(c, "")
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>): tr1 {
    return implementation.O000000o(getOrCreateKotlinClass(c), Collections.emptyList(), false)
}

fun createKotlinClass(c: Class<*>, name: String): fr1<*> {
    return implementation.O000000o(c, name)
}

fun getOrCreateKotlinClass(c: Class<*>, name: String): fr1<*> {
    return implementation.O00000Oo(c, name)
}

fun createKotlinPackage(c: Class<*>, name: String): jr1 {
    return implementation.O00000o0(c, name)
}

fun createKClassArray(classes: Array<Class<*>>): Array<fr1<*>> {
    val length = classes.size
    // Element i of the result maps classes[i], so order is kept.
    return if (length == 0) emptyKClassArray else Array(classes.size) { i -> getOrCreateKotlinClass(classes[i]) }
}

@SinceKotlin(version = "1.4")
fun typeOf(classifier: ir1): tr1 {
    return implementation.O000000o(classifier, Collections.emptyList(), false)
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>, projection: vr1): tr1 {
    // A single projection is wrapped in a one-element list.
    return implementation.O000000o(getOrCreateKotlinClass(c), listOf(projection), false)
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>, first: vr1, second: vr1): tr1 {
    return implementation.O000000o(getOrCreateKotlinClass(c), listOf(first, second), false)
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>, vararg projections: vr1): tr1 {
    // The vararg array is exposed as a list; three projections give a list of size 3.
    return implementation.O000000o(getOrCreateKotlinClass(c), projections.asList(), false)
}

@SinceKotlin(version = "1.1")
fun renderLambdaToString(lambda: Lambda<*>): String {
    return implementation.O000000o(lambda)
}

@SinceKotlin(version = "1.3")
fun renderTypeToString(type: fo1): String {
    return implementation.O000000o(type)
}

fun function(reference: FunctionReference): kr1<*> {
    return implementation.O000000o(reference)
}

fun property0(reference: PropertyReference0): qr1<*> {
    return implementation.O000000o(reference)
}

fun mutableProperty0(reference: MutablePropertyReference0): mr1<*> {
    return implementation.O000000o(reference)
}

fun property1(reference: PropertyReference1): rr1<*, *> {
    return implementation.O000000o(reference)
}

fun mutableProperty1(reference: MutablePropertyReference1): nr1<*, *> {
    return implementation.O000000o(reference)
}

fun property2(reference: PropertyReference2): sr1<*, *, *> {
    return implementation.O000000o(reference)
}

fun mutableProperty2(reference: MutablePropertyReference2): or1<*, *, *> {
    return implementation.O000000o(reference)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(classifier: ir1): tr1 {
    return implementation.O000000o(classifier, Collections.emptyList(), true)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>, projection: vr1): tr1 {
    return implementation.O000000o(getOrCreateKotlinClass(c), listOf(projection), true)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>, first: vr1, second: vr1): tr1 {
    return implementation.O000000o(getOrCreateKotlinClass(c), listOf(first, second), true)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>, vararg projections: vr1): tr1 {
    return implementation.O000000o(getOrCreateKotlinClass(c), projections.asList(), true)
}

@SinceKotlin(version = "1.4")
fun createTypeParameter(container: Any?, name: String, variance: KVariance, isReified: Boolean): ur1 {
    return implementation.O000000o(container, name, variance, isReified)
}

@SinceKotlin(version = "1.4")
fun setUpperBound(typeParameter: ur1, bound: tr1) {
    // A single bound is wrapped in a one-element list.
    implementation.O000000o(typeParameter, listOf(bound))
}

@SinceKotlin(version = "1.4")
fun setUpperBounds(typeParameter: ur1, vararg bounds: tr1) {
    implementation.O000000o(typeParameter, bounds.asList())
}
