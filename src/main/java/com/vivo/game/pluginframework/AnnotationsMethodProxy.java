/*
 * Adapts a hook described by a HookMethodDesc annotation to the MethodProxy callbacks. The
 * original call is handed to a reflected method on a target object. The before and after steps
 * each build a fresh hook from the class the annotation names, and fall back to the MethodProxy
 * default when that fails. checkProcessType limits the hook to the process kinds the annotation
 * lists.
 */
package com.vivo.game.pluginframework;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.vivo.game.apf.hook.base.annotations.HookMethodDesc;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class AnnotationsMethodProxy extends MethodProxy {
    public String methodName;
    public Method method;
    public HookMethodDesc desc;
    public Object target;

    public static final String TAG = "AnnotationsMethodProxy";

    public AnnotationsMethodProxy(String methodName, Method method, HookMethodDesc desc, Object target) {
        this.methodName = methodName;
        this.method = method;
        this.desc = desc;
        this.target = target;
    }

    @Override
    public String getName() {
        return methodName;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object invokeOriginal(Object receiver, Method method, Object... args) {
        try {
            // The reflected method runs on target and receives the intercepted receiver, the
            // intercepted Method and the argument array as three parameters, so its signature must
            // accept exactly these.
            return this.method.invoke(target, receiver, method, args);
        } catch (InvocationTargetException e){
            String msg = receiver.toString() + ": " + Arrays.toString(args) + "\n" + Log.getStackTraceString(e);
            Log.e(TAG, msg);
            // Rethrows the exception the hook itself raised instead of the reflection wrapper,
            // without wrapping or declaring it; the wrapper is thrown only when it has no cause.
            throw sneakyThrow(e.getCause() != null ? e.getCause() : e);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean runBefore(Object receiver, Method method, Object... args) {
        try {
            Class<? extends BeforeHook> hookClass = desc.before();
            // A new hook object is made through its no-argument constructor on every call.
            BeforeHook beforeHook = hookClass.newInstance();

            //注入extra
            try {
                // getDeclaredField sees only fields declared by the hook class itself, so an
                // inherited index field is not set; a class without one is skipped silently.
                Field field = hookClass.getDeclaredField("index");
                field.setAccessible(true);
                int index = desc.index();
                field.set(beforeHook, index);
                String msg = this.method.getName() + ", index=" + field.get(beforeHook);
            } catch (NoSuchFieldException ignore) {
            }

            return beforeHook.invoke(receiver, method, args);
        }catch (Exception e){
            Log.getStackTraceString(e);
            // Any failure, including a failed instantiation or an exception from the hook, yields
            // the parent's runBefore result.
            return super.runBefore(receiver, method, args);
        }
    }

    @Override
    public boolean checkProcessType() {
        int[] processType = desc.processType();
        if (processType == null || processType.length == 0){
            return super.checkProcessType();
        }

        // Codes are tried in order and the loop stops at the first match, so the result is true if
        // any listed process matches: with {0, 2}, it is true in either the index or the widget
        // process. An unknown code matches every process.
        boolean process = false;
        for (int type : processType){
            switch (type){
                case 0 : {
                    process = ActivityInfoResolver.getInstance().isIndexProcess();
                    break;
                }
                case 1 : {
                    process = ActivityInfoResolver.getInstance().isGameProcess();
                    break;
                }
                case 2 : {
                    process = ActivityInfoResolver.getInstance().isWidgetProcess();
                    break;
                }
                default: {
                    process = true;
                }
            }

            if (process){
                break;
            }
        }

        return process;
    }

    @Override
    public Object runAfter(Object receiver, Method method, Object[] args, Object retValue) {
        try {
            Class<?> hookClass = desc.after();
            // The after class is cast to AfterHook. A class of another type throws
            // ClassCastException, and the catch turns that into the parent's default result.
            AfterHook afterHook = (AfterHook) hookClass.newInstance();
            return afterHook.invoke(receiver, method, args, retValue);
        }catch (Exception e){
            Log.getStackTraceString(e);
            return super.runAfter(receiver, method, args, retValue);
        }
    }

    // 不经包装直接抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
