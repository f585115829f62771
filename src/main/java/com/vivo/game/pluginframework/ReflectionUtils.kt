/*
 * Top-level forwarders to one ReflectionFactory picked when the file loads, so every result
 * depends on whether full Kotlin reflection is on the classpath. Class-based typeOf and
 * nullableTypeOf overloads first turn the Class into a KClass with getOrCreateKotlinClass. They
 * then pass the projections as a list with a nullability flag: false for typeOf and true for
 * nullableTypeOf.
 */
package com.vivo.game.pluginframework

import java.util.Collections
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

const val kotlinReflectionUnavailableMessage: String = " (Kotlin reflection is not available)"

// Uses the full reflection factory when it is on the classpath, else the basic one
private val implementation: ReflectionFactory = run {
    var factory: ReflectionFactory? = null
    try {
        // If the class exists but is not a ReflectionFactory, the ClassCastException is caught and
        // the basic factory is used.
        factory =
            Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
    } catch (e: ClassCastException) {
    } catch (e: ClassNotFoundException) {
    } catch (e: InstantiationException) {
    } catch (e: IllegalAccessException) {
    }

    // For the four caught failures, factory stays null and a plain ReflectionFactory is used, so
    // implementation is never null.
    if (factory != null) factory else ReflectionFactory()
}

/**
 * Shared zero-length result that createKClassArray returns for empty input instead of allocating a
 * new array.
 */
private val emptyKClassArray: Array<KClass<*>> = (arrayOf())

fun createKotlinClass(c: Class<*>): KClass<*> {
    return implementation.createKotlinClass(c)
}

/**
 * This get-or-create path is the one every Class-based typeOf overload and createKClassArray use.
 */
fun getOrCreateKotlinClass(c: Class<*>): KClass<*> {
    return implementation.getOrCreateKotlinClass(c)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>): KType {
    // Empty argument list with nullable set to true: for example, String's Class yields the type
    // String?.
    return implementation.typeOf(getOrCreateKotlinClass(c), Collections.emptyList(), true)
}

@SinceKotlin(version = "1.4")
fun getOrCreateKotlinPackage(c: Class<*>): KDeclarationContainer {
    // Passes an empty name rather than a caller-supplied one, which is the only difference from
    // createKotlinPackage.
    return implementation.getOrCreateKotlinPackage(c, "")
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>): KType {
    return implementation.typeOf(getOrCreateKotlinClass(c), Collections.emptyList(), false)
}

fun createKotlinClass(c: Class<*>, name: String): KClass<*> {
    return implementation.createKotlinClass(c, name)
}

fun getOrCreateKotlinClass(c: Class<*>, name: String): KClass<*> {
    return implementation.getOrCreateKotlinClass(c, name)
}

/**
 * Makes the same factory call, getOrCreateKotlinPackage, as the single-argument overload, here
 * with the caller's name.
 */
fun createKotlinPackage(c: Class<*>, name: String): KDeclarationContainer {
    return implementation.getOrCreateKotlinPackage(c, name)
}

fun createKClassArray(classes: Array<Class<*>>): Array<KClass<*>> {
    val length = classes.size
    // Maps each Class in order through getOrCreateKotlinClass: two Class objects give a
    // two-element array of their KClasses, and an empty input gives the shared empty array.
    return if (length == 0) emptyKClassArray else Array(classes.size) { i -> getOrCreateKotlinClass(classes[i]) }
}

@SinceKotlin(version = "1.4")
fun typeOf(classifier: KClassifier): KType {
    // Takes the classifier directly, skipping the Class-to-KClass step.
    return implementation.typeOf(classifier, Collections.emptyList(), false)
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>, projection: KTypeProjection): KType {
    // One projection goes in as a one-element list; for example, List's Class with an invariant
    // String projection describes List<String>.
    return implementation.typeOf(getOrCreateKotlinClass(c), listOf(projection), false)
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>, first: KTypeProjection, second: KTypeProjection): KType {
    return implementation.typeOf(getOrCreateKotlinClass(c), listOf(first, second), false)
}

@SinceKotlin(version = "1.4")
fun typeOf(c: Class<*>, vararg projections: KTypeProjection): KType {
    // The vararg passes through as a list view; with zero projections the call matches typeOf(c).
    return implementation.typeOf(getOrCreateKotlinClass(c), projections.asList(), false)
}

@SinceKotlin(version = "1.1")
fun renderLambdaToString(lambda: Lambda<*>): String {
    return implementation.renderLambdaToString(lambda)
}

@SinceKotlin(version = "1.3")
fun renderTypeToString(type: FunctionBase<*>): String {
    // Uses the same factory call as renderLambdaToString, accepting any FunctionBase rather than
    // only a Lambda.
    return implementation.renderLambdaToString(type)
}

fun function(reference: FunctionReference): KFunction<*> {
    return implementation.function(reference)
}

/**
 * The digit in property0 through mutableProperty2 counts receivers (0, 1 or 2), matching the
 * KProperty0/1/2 type each returns.
 */
fun property0(reference: PropertyReference0): KProperty0<*> {
    return implementation.property0(reference)
}

fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> {
    return implementation.mutableProperty0(reference)
}

fun property1(reference: PropertyReference1): KProperty1<*, *> {
    return implementation.property1(reference)
}

fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> {
    return implementation.mutableProperty1(reference)
}

fun property2(reference: PropertyReference2): KProperty2<*, *, *> {
    return implementation.property2(reference)
}

fun mutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<*, *, *> {
    return implementation.mutableProperty2(reference)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(classifier: KClassifier): KType {
    // Nullable counterpart of typeOf(classifier): the same call with nullable set to true.
    return implementation.typeOf(classifier, Collections.emptyList(), true)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>, projection: KTypeProjection): KType {
    return implementation.typeOf(getOrCreateKotlinClass(c), listOf(projection), true)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>, first: KTypeProjection, second: KTypeProjection): KType {
    return implementation.typeOf(getOrCreateKotlinClass(c), listOf(first, second), true)
}

@SinceKotlin(version = "1.4")
fun nullableTypeOf(c: Class<*>, vararg projections: KTypeProjection): KType {
    // With no projections this gives the same result as nullableTypeOf(c).
    return implementation.typeOf(getOrCreateKotlinClass(c), projections.asList(), true)
}

@SinceKotlin(version = "1.4")
fun createTypeParameter(container: Any?, name: String, variance: KVariance, isReified: Boolean): KTypeParameter {
    // Creates a KTypeParameter owned by container; its bounds can then be supplied with
    // setUpperBound or setUpperBounds.
    return implementation.typeParameter(container, name, variance, isReified)
}

@SinceKotlin(version = "1.4")
fun setUpperBound(typeParameter: KTypeParameter, bound: KType) {
    // Single-bound form; both setters hand the factory a complete list of bounds.
    implementation.setUpperBounds(typeParameter, listOf(bound))
}

@SinceKotlin(version = "1.4")
fun setUpperBounds(typeParameter: KTypeParameter, vararg bounds: KType) {
    // An empty vararg hands the factory an empty list of bounds.
    implementation.setUpperBounds(typeParameter, bounds.asList())
}
