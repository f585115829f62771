/*
 * Calls the hidden Service.attach method through reflection, passing the context, activity thread,
 * class name, token, application and activity manager in that order.
 */
package com.vivo.game.pluginframework;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.IBinder;

/**
 * Service反射类
 */
public class ServiceReflection {
    public static void callAttach(
            Service service,
            Context context, 
            Object activityThread,
            String className,
            IBinder token,
            Application application,
            Object activityManager){
        ReflectUtils.invokeMethod(service, "attach",
                context, activityThread, className, token, application, activityManager);
    }
}
