package com.vivo.game.pluginframework;

import android.content.pm.ApplicationInfo;

/**
 * Handles to non-public ApplicationInfo fields, each looked up by the name given in its annotation
 * rather than by the Java field name.
 */
public class ApplicationInfoReflect {
    @ReflectField("primaryCpuAbi")
    public static FieldRef<String> primaryCpuAbi;

    @ReflectField("scanSourceDir")
    public static FieldRef<String> scanSourceDir;

    @ReflectField("scanPublicSourceDir")
    public static FieldRef<String> scanPublicSourceDir;

    @ReflectField("secondaryCpuAbi")
    public static FieldRef<String> secondaryCpuAbi;

    @ReflectField("secondaryNativeLibraryDir")
    public static FieldRef<String> secondaryNativeLibraryDir;

    @ReflectField("deviceProtectedDataDir")
    public static FieldRef<String> deviceProtectedDataDir;

    @ReflectField("deviceEncryptedDataDir")
    public static FieldRef<String> deviceEncryptedDataDir;

    @ReflectField("credentialEncryptedDataDir")
    public static FieldRef<String> credentialEncryptedDataDir;

    @ReflectField("credentialProtectedDataDir")
    public static FieldRef<String> credentialProtectedDataDir;

    public static Class<?> applicationInfoClass = ApplicationInfo.class;

    static {
        // Binding runs once, when this class is first loaded, so the FieldRef fields are only
        // filled in after the first access to this class.
        FieldRegistry.bind(ApplicationInfoReflect.class, applicationInfoClass);
    }
}
