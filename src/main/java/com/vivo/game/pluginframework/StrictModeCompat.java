/*
 * Gives reflective access to android.os.StrictMode. At class load the class is looked up by name,
 * and the three static field refs are bound through FieldRegistry. disableDeathOnFileUriExposure
 * calls StrictMode's hidden static method of the same name and ignores reflection failures.
 */
package com.vivo.game.pluginframework;

import java.lang.reflect.InvocationTargetException;

public class StrictModeCompat {
    public static Class<?> STRICT_MODE_CLASS;

    @FieldName("PENALTY_DEATH_ON_FILE_URI_EXPOSURE")
    public static StaticFieldRef<Integer> penaltyDeathOnFileUriExposureField;
    @FieldName("DETECT_VM_FILE_URI_EXPOSURE")
    public static StaticFieldRef<Integer> detectVmFileUriExposureField;

    @FieldName("sVmPolicyMask")
    public static StaticFieldRef<Integer> sVmPolicyMaskField;

    static {
        try {
            // If the lookup fails, STRICT_MODE_CLASS stays null and is still passed to bind.
            STRICT_MODE_CLASS = Class.forName("android.os.StrictMode");
        } catch (ClassNotFoundException ignore) {
        }

        FieldRegistry.bind(StrictModeCompat.class, STRICT_MODE_CLASS);
    }

    public static void disableDeathOnFileUriExposure() {
        try {
            // A missing method or a failed call is swallowed, leaving the policy as it was.
            ReflectUtils.invokeStaticMethod(STRICT_MODE_CLASS, "disableDeathOnFileUriExposure");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {

        }
    }
}
