package com.vivo.game.plugin

import android.content.pm.PackageParser
import java.lang.reflect.Field

object PermissionHooks {
    object PackageFields {
        /**
         * Reads the permissions that a parsed package requests implicitly (by its target SDK);
         * null on releases whose parser has no such field.
         */
        val requestedPermissionsGetter: ListFieldGetter? = try {
            ListFieldGetter(PackageParser.Package::class.java.getField("implicitPermissions"))
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    class ListFieldGetter(private val field: Field) {
        @Suppress("UNCHECKED_CAST")
        operator fun get(target: Any): List<String>? = field.get(target) as List<String>?
    }
}
