/*
 * Static hook handlers for wallpaper service methods, each receiving the target object, the
 * reflected Method and its argument array, and normally ending by forwarding that same array to
 * method.invoke. The width and height hint handlers and setWallpaper first ask the VSpace from
 * AppHolder for a value keyed by getCurrentPackage and getUserId, and return it without calling
 * through when one exists. The colors-callback handlers rewrite a user id equal to getUserId into
 * getCurrentUserId, finding it by fixed position or by type depending on FeatureFlags. Several
 * handlers forward the call unchanged.
 */
package com.vivo.game.pluginframework;

import android.app.IWallpaperManagerCallback;
import android.graphics.Rect;

import com.vivo.game.apf.hook.base.annotations.HookMethodDesc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WallpaperHooks extends HookBase {
    @HookMethodDesc(name = "getHeightHint")
    public static Object hookGetHeightHint(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        VSpace vSpace = AppHolder.get().getVSpace();
        // A hint of 0 or below means VSpace has no override and the real service decides; 1920 is
        // returned boxed, 0 falls through to the real call.
        int heightHint = vSpace.getHeightHint(getCurrentPackage(), getUserId());
        if (heightHint > 0) {
            return heightHint;
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(before = HookTiming.WallpaperArgHook.class, name = "getWallpaper")
    public static Object hookGetWallpaper(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // fixWallpaperArgs gets the same array that is forwarded next, so any changes it makes
        // reach the real call.
        if (FeatureFlags.needsWallpaperArgFix()) {
            ArgumentFixer.fixWallpaperArgs(args);
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(before = HookTiming.WallpaperArgHook.class, name = "getWallpaperInfo")
    public static Object hookGetWallpaperInfo(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "getWallpaperColors")
    public static Object hookGetWallpaperColors(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // swap the virtual user id for the real one before calling the system
        if (FeatureFlags.isUserIdSecondLast()) {
            // Under this flag the user id sits second from the end, e.g. index 2 of four
            // arguments; fewer than two arguments give a negative index and are forwarded
            // unchanged. The element there must be an Integer, or the cast throws.
            int lastParamIndex = args.length - 2;
            if (lastParamIndex >= 0) {
                int userId = (int) args[lastParamIndex];
                // Only an id equal to getUserId is replaced, and only when it differs from
                // getCurrentUserId: with getUserId 10 and getCurrentUserId 0, 10 becomes 0 while 0
                // or 11 stay as they are.
                if (userId == getUserId() && userId != getCurrentUserId()) {
                    args[lastParamIndex] = getCurrentUserId();
                }
            }
        } else if (FeatureFlags.needsWallpaperArgFix()) {
            int userId;
            // The first Integer element is taken as the user id; -1 means none was found and the
            // arguments pass through untouched.
            int index = ArgUtils.indexOfType(args, Integer.class);
            if (index != -1) {
                userId = (int) args[index];
                if (userId == getUserId() && userId != getCurrentUserId()) {
                    args[index] = getCurrentUserId();
                }
            }
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "getWidthHint")
    public static Object hookGetWidthHint(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        VSpace vSpace = AppHolder.get().getVSpace();
        // Same rule as the height hint: a positive VSpace width wins, otherwise the real service
        // answers.
        int widthHint = vSpace.getWidthHint(getCurrentPackage(), getUserId());
        if (widthHint > 0) {
            return widthHint;
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(before = HookTiming.WallpaperArgHook.class, name = "isWallpaperBackupEligible")
    public static Object hookIsWallpaperBackupEligible(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(before = HookTiming.QueryHook.class, name = "isWallpaperSupported")
    public static Object hookIsWallpaperSupported(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "registerWallpaperColorsCallback")
    public static Object hookRegisterWallpaperColorsCallback(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // Same user-id rewrite as getWallpaperColors, applied before the callback is registered
        // with the real service.
        if (FeatureFlags.isUserIdSecondLast()) {
            int lastParamIndex = args.length - 2;
            if (lastParamIndex >= 0) {
                int userId = (int) args[lastParamIndex];
                if (userId == getUserId() && userId != getCurrentUserId()) {
                    args[lastParamIndex] = getCurrentUserId();
                }
            }
        } else if (FeatureFlags.needsWallpaperArgFix()) {
            int userId;
            int index = ArgUtils.indexOfType(args, Integer.class);
            if (index != -1) {
                userId = (int) args[index];
                if (userId == getUserId() && userId != getCurrentUserId()) {
                    args[index] = getCurrentUserId();
                }
            }
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(index = 1, before = HookTiming.PackageArgHook.class, name = "setWallpaper")
    public static Object hookSetWallpaper(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // Positions are fixed: 1 calling package, 2 crop rect, 5 which, 6 callback; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        String callingPackage = (String) args[1];
        Rect cropRect = (Rect) args[2];
        int which = (int) args[5];
        IWallpaperManagerCallback callback = (IWallpaperManagerCallback) args[6];
        // A non-null HookResult short-circuits: its value is returned, the real setWallpaper never
        // runs and no argument fix is applied.
        HookResult result = AppHolder.get().getVSpace().setWallpaper(getCurrentPackage(), getUserId(), callingPackage, cropRect, which, callback);
        if (result != null) {
            return result.getValue();
        }
        // The argument fix applies only on the forwarding path, after VSpace has declined the
        // call.
        if (FeatureFlags.needsSetWallpaperArgFix()) {
            ArgumentFixer.fixSetWallpaperArgs(args);
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(before = HookTiming.QueryHook.class, name = "setDimensionHints")
    public static Object hookSetDimensionHints(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(index = 1, before = HookTiming.PackageArgHook.class, name = "setWallpaperComponentChecked")
    public static Object hookSetWallpaperComponentChecked(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // Same in-place argument fix as setWallpaper, but with no VSpace short-circuit first.
        if (FeatureFlags.needsSetWallpaperArgFix()) {
            ArgumentFixer.fixSetWallpaperArgs(args);
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "unregisterWallpaperColorsCallback")
    public static Object hookUnregisterWallpaperColorsCallback(Object receiver, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // Same user-id rewrite as getWallpaperColors, so unregistering uses the same id that
        // registration passed to the real service.
        if (FeatureFlags.isUserIdSecondLast()) {
            int lastParamIndex = args.length - 2;
            if (lastParamIndex >= 0) {
                int userId = (int) args[lastParamIndex];
                if (userId == getUserId() && userId != getCurrentUserId()) {
                    args[lastParamIndex] = getCurrentUserId();
                }
            }
        } else if (FeatureFlags.needsWallpaperArgFix()) {
            int userId;
            int index = ArgUtils.indexOfType(args, Integer.class);
            if (index != -1) {
                userId = (int) args[index];
                if (userId == getUserId() && userId != getCurrentUserId()) {
                    args[index] = getCurrentUserId();
                }
            }
        }
        return method.invoke(receiver, args);
    }
}
