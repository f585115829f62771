/*
 * Looks up android.webkit.WebViewFactory by name when the class loads. getUpdateService calls that
 * class's static method of the same name reflectively, and returns null when the method is missing
 * or the call fails.
 */
package com.vivo.game.pluginframework;

import java.lang.reflect.InvocationTargetException;

public class WebViewFactoryCompat {
    public static Class<?> WEBVIEW_FACTORY_CLASS;
    @FieldName("sWebViewSupported")
    public static StaticFieldRef<Boolean> webViewSupportedField;

    static {
        try {
            WEBVIEW_FACTORY_CLASS = Class.forName("android.webkit.WebViewFactory");
        } catch (ClassNotFoundException ignore) {

        }
    }

    public static Object getUpdateService() {
        try {
            return ReflectUtils.invokeStaticMethod(WEBVIEW_FACTORY_CLASS, "getUpdateService");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
        }
        return null;
    }
}
