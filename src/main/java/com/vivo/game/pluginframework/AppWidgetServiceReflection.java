/*
 * Turns a binder into the app widget service interface by calling the hidden stub's static
 * asInterface through reflection. Runtime exceptions propagate unchanged, while other failures,
 * such as a missing class, yield null.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

public class AppWidgetServiceReflection {
    public static class StubAccessor {
        public static IInterface asAppWidgetInterface(IBinder binder){
            try {
                Class<?> serviceClass = Class.forName("com.android.internal.appwidget.IAppWidgetService$Stub");
                return (IInterface) ReflectUtils.invokeMethod(serviceClass, "asInterface", binder);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignore) {
                // 类不存在或反射调用失败
                return null;
            }

        }
    }
}
