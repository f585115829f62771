/*
 * Holds FieldRef handles for ApplicationInfo fields, each one named by its @FieldName annotation.
 * When the class is first initialized, it passes itself and ApplicationInfo to FieldRegistry.bind.
 */
package com.vivo.game.pluginframework;

import android.content.pm.ApplicationInfo;

public class ApplicationInfoReflect {
    @FieldName("primaryCpuAbi")
    public static FieldRef<String> primaryCpuAbi;

    @FieldName("scanSourceDir")
    public static FieldRef<String> scanSourceDir;

    @FieldName("scanPublicSourceDir")
    public static FieldRef<String> scanPublicSourceDir;

    @FieldName("secondaryCpuAbi")
    public static FieldRef<String> secondaryCpuAbi;

    @FieldName("secondaryNativeLibraryDir")
    public static FieldRef<String> secondaryNativeLibraryDir;

    @FieldName("deviceProtectedDataDir")
    public static FieldRef<String> deviceProtectedDataDir;

    @FieldName("deviceEncryptedDataDir")
    public static FieldRef<String> deviceEncryptedDataDir;

    @FieldName("credentialEncryptedDataDir")
    public static FieldRef<String> credentialEncryptedDataDir;

    @FieldName("credentialProtectedDataDir")
    public static FieldRef<String> credentialProtectedDataDir;

    /**
     * Static field initializers run in source order before the static block below, so
     * applicationInfoClass is already set when bind reads it.
     */
    public static Class<?> applicationInfoClass = ApplicationInfo.class;

    static {
        FieldRegistry.bind(ApplicationInfoReflect.class, applicationInfoClass);
    }
}
