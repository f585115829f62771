// Stand-in for the maker's system helpers (outside code, not served): reads system properties
// and the build's fields.
package com.vivo.ic;

import android.os.Build;

import com.vivo.apf.server.hybrid.main.LogUtils;

public final class SystemUtils {
    private SystemUtils() {
    }

    public static String getSystemProperties(String key, String defaultValue) {
        return LogUtils.getSystemProperties(key, defaultValue);
    }

    public static String getProductName() {
        return getSystemProperties("ro.product.model", Build.MODEL);
    }

    public static String getNewSysVersion() {
        return getSystemProperties("ro.vivo.os.build.display.id", Build.DISPLAY);
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
