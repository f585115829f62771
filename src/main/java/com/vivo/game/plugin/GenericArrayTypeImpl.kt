/*
 * A reflection GenericArrayType whose component is the given element Type. Its name is that
 * element's text followed by "[]".
 */
package com.vivo.game.plugin

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import kotlin.reflect.typeToString

/**
 * A [GenericArrayType] over the given element [Type].
 */
@ExperimentalApi
internal class GenericArrayTypeImpl(private val elementType: Type) : GenericArrayType,
    TypeImpl {
    override fun getGenericComponentType(): Type = elementType

    override fun getTypeName(): String = typeToString(elementType) + "[]"

    /**
     * Equality looks only at the component type. This instance therefore equals any
     * GenericArrayType with an equal component, whatever its class, and hashCode agrees with that.
     */
    override fun equals(other: Any?): Boolean =
        other is GenericArrayType && this.genericComponentType == other.genericComponentType

    override fun hashCode(): Int = genericComponentType.hashCode()

    override fun toString(): String = typeName
}
