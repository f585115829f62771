/*
 * Rewrites component, application, activity and context state so that code loaded as a plugin sees
 * the plugin's package name, uid and fully qualified class names. fixComponent and
 * fixApplicationInfo only change the ApplicationInfo uid, and fixComponentInfo fills in process
 * and class names. fixActivity adjusts the window and the task description after the activity
 * exists. fixContext unwraps a context to its base, then overwrites the cached package manager,
 * package names and, on newer platforms, the attribution source chain. The methods that take
 * nullable arguments return quietly on null, and fixActivity and fixContext swallow most framework
 * and reflection failures.
 */
package com.vivo.game.plugin

import android.app.Activity
import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.ComponentInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.WindowManager

object ComponentFixer {
    private const val TAG = "ComponentFixer"
    @JvmStatic
    fun fixComponent(component: ComponentInfo?) {
        if (component == null) {
            return
        }
        fixApplicationInfo(component.applicationInfo)
    }

    /**
     * Expands a class name given relative to the package. With pkgName "com.a", ".Main" becomes
     * "com.a.Main", "com.b.Main" is kept as it is, and null stays null.
     */
    fun resolveName(pkgName: String, name: String?): String? {
        if (name != null) {
            return if (name.get(0) == '.') {
                pkgName + name
            } else {
                name
            }
        }
        return null
    }

    @JvmStatic
    fun fixComponentInfo(component: ComponentInfo?) {
        if (component == null) {
            return
        }
        // A null or empty process name falls back to the package name, so the applicationInfo
        // fallback below is reached only when packageName itself is null.
        if (TextUtils.isEmpty(component.processName)) {
            component.processName = component.packageName
        }
        val pkgName = component.packageName
        component.name = resolveName(pkgName, component.name)
        if (component.processName == null) {
            component.processName = component.applicationInfo.processName
        }
    }

    @JvmStatic
    fun fixApplicationInfo(info: ApplicationInfo?) {
        if (info == null) {
            return
        }
        // Every ApplicationInfo passed here gets the same fixed uid, whatever it held before.
        // fixComponent reaches this method through the component's applicationInfo.
        info.uid = 9999
    }

    /**
     * 修复Activity
     */
    @JvmStatic
    fun fixActivity(activity: Activity) {
        // The label and icon set further down come from this base context's ApplicationInfo, not
        // from the activity itself.
        val realContext = activity.baseContext
        try {
            // Any failure while reading the R_Hide window attributes is ignored, so the task
            // description step still runs.
            val typedArray = activity.obtainStyledAttributes(R_Hide.styleable.Window.get())
            try {
                // If the theme asks for the wallpaper, the current wallpaper drawable becomes the
                // window background.
                if (typedArray.getBoolean(R_Hide.styleable.Window_windowShowWallpaper.get(), false)) {
                    val manager = WallpaperManager.getInstance(activity)
                    val wallpaper = manager.drawable
                    activity.window.setBackgroundDrawable(wallpaper)
                }
                if (typedArray.getBoolean(R_Hide.styleable.Window_windowFullscreen.get(), false)) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            } finally {
                // recycle runs even when a lookup throws, which releases the TypedArray before the
                // outer catch swallows the error.
                typedArray.recycle()
            }
        } catch (ignored: Throwable) {
        }
        // Task descriptions need API 21. Only the root activity of a task that has an intent
        // updates the description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val intent = activity.intent
            val ai = realContext.applicationInfo
            val pm = activity.packageManager
            if (intent != null) {
                if (activity.isTaskRoot) {
                    try {
                        val label = "" + ai.loadLabel(pm).toString()
                        val icon = ai.loadIcon(pm)
                        // Only a BitmapDrawable yields a bitmap. Any other drawable type leaves
                        // the task description without an icon.
                        val iconBmp: Bitmap? = if (icon is BitmapDrawable) {
                            icon.bitmap
                        } else {
                            null
                        }
                        activity.setTaskDescription(
                                ActivityManager.TaskDescription(label, iconBmp))
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }

    @JvmStatic
    fun fixContext(ctx: Context) {
        try {
            // This is a probe call: a context that cannot even report its package name is left
            // untouched.
            ctx.packageName
        } catch (ignored: Throwable) {
            return
        }
        // Runs before the package manager cache is cleared, so the rebuild below happens after
        // CoreHooker is in place.
        HookManager.ensureHooked(CoreHooker::class.java)
        var realContext = ctx
        var i = 0
        // Gives up once ten unwraps have been made. For example, a chain that needs exactly ten
        // unwraps to reach a non-wrapper is left unfixed.
        while (realContext is ContextWrapper) {
            realContext = realContext.baseContext
            if (++i >= 10) {
                return
            }
        }
        // Clearing the cached package manager and then reading it again makes the base context
        // create a new one. Errors from that creation are ignored.
        ContextImplRef.mPackageManager.set(realContext, null)
        try {
            realContext.packageManager
        } catch (ignored: Throwable) {
        }
        // Everything after this point applies only inside the plugin process.
        if (!PluginCore.get().isPluginProcess()) {
            return
        }
        val packageName = PluginCore.get().getPluginPackageName()
        if (LoadedApkRef.mApplication != null) {
            val mPM = ContextImplRef.mPackageInfo.get(realContext)
            if (mPM != null) {
                val app = LoadedApkRef.mApplication.get(mPM)
                if (app != null) {
                    // The LoadedApk's application is swapped for the plugin client's current one
                    // only when the recorded application already reports the plugin package name
                    // and a current application exists.
                    if (packageName == app.packageName) {
                        val currentApplication = PluginClient.get().currentApplication
                        if (currentApplication != null) {
                            LoadedApkRef.mApplication.set(mPM, currentApplication)
                        }
                    }
                }
            }
        }
        // The base, op and content resolver package names all become the plugin package, so calls
        // made through this context carry it.
        ContextImplRef.mBasePackageName.set(realContext, packageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ContextImplKitkatRef.mOpPackageName.set(realContext, packageName)
        }
        ContentResolverRef.mPackageName.set(realContext.contentResolver, packageName)
        // When ContextImplRef.mAttributionSource is null, a null source is passed and the
        // attribution fix does nothing.
        if (BuildCompat.isS()) {
            val attributionSource = if (ContextImplRef.mAttributionSource != null) ContextImplRef.mAttributionSource.get(realContext) else null
            fixAttributionSource(attributionSource, PluginClient.get().vUid)
        }
    }

    // Applies the plugin package name and uid to the source and every source chained after it.
    fun fixAttributionSource(source: Any?, uid: Int) {
        if (source != null) {
            // The package name and uid live in the inner state object, so they are written there.
            // The recursion stops when getNext returns null.
            val state = AttributionSourceRef.mAttributionSourceState.get(source)
            AttributionSourceStateRef.packageName.set(state, PluginCore.get().getPluginPackageName())
            AttributionSourceStateRef.uid.set(state, uid)
            fixAttributionSource(AttributionSourceRef.getNext(source), uid)
        }
    }
}
