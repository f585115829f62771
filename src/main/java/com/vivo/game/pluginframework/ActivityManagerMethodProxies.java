/*
 * Intercepts calls to the system activity manager made through reflection. Each static handler is
 * tagged with the name of the method it replaces and receives the receiver, the original Method
 * and its argument array. It then forwards the call with method.invoke, answers it from
 * ApfActivityManager's records, or returns a fixed value. Lifecycle handlers report the activity
 * token first and then forward, while query handlers never reach the system. All start variants
 * funnel into handleStartActivity, whose ordered checks may rewrite the intent or the argument
 * array in place before the system, ApfActivityManager or nobody starts the activity.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.ActivityManager.TaskDescription;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.vivo.game.apf.hook.base.annotations.HookMethodDesc;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Holds static handlers and the scheme constants they compare against. The handlers keep no fields
 * of their own; shared state is reached through ApfActivityManager, AppHolder and VirtualEnv.
 */
public class ActivityManagerMethodProxies extends HookBase {

    @HookMethodDesc(name = "activityDestroyed")
    public static Object onActivityDestroyed(final Object receiver,
                         final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        // args[0] must be the activity's IBinder token. It is reported before forwarding, so
        // ApfActivityManager hears of the destruction before the system call runs with unchanged
        // arguments.
        final IBinder token = (IBinder) args[0];
        ApfActivityManager.getInstance()
            .notifyActivityDestroyed(token);
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "activityResumed")
    public static Object onActivityResumed(final Object receiver,
                        final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        // Same order as onActivityDestroyed: notify ApfActivityManager first, then forward the
        // untouched arguments.
        ApfActivityManager.getInstance()
            .notifyActivityResumed((IBinder) args[0]);
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "finishActivityAffinity", processType = 1)
    public static Object onFinishActivityAffinity(final Object receiver,
                              final Method method, final Object[] args) {
        final IBinder token = (IBinder) args[0];
        // The system method is never invoked. The result comes entirely from ApfActivityManager,
        // scoped to the user id that ApfUserHandle.getUserId derives from the current virtual uid.
        return ApfActivityManager.getInstance()
            .finishActivityAffinity(ApfUserHandle.getUserId(VirtualEnv.get().getVUid()), token);
    }

    @HookMethodDesc(name = "finishActivity", processType = 1)
    public static Object onFinishActivity(final Object receiver,
                          final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        // The Intent is found by type rather than position, so a call without one skips the Uri
        // rewrite and goes straight to the finish bookkeeping.
        final int intentIndex = ArgumentFixer.indexOfFirst(args, Intent.class);
        if (intentIndex >= 0) {
            final Intent intent = (Intent) args[intentIndex];
            if (intent != null && intent.getData() != null) {
                Uri data2 = intent.getData();
                // Document Uris from the external storage provider are tried first. The generic
                // PackageChecker redirect runs only when that conversion hands back the very same
                // Uri object, or when the authority differs.
                boolean needFix = true;
                Uri data1 = null;
                if ("com.android.externalstorage.documents".equalsIgnoreCase(data2.getAuthority())) {
                   data1 = ExternalStorageUtils.convertDocumentUri(data2);
                   if (data1 != data2) {
                       needFix = false;
                   }
                }
                if (needFix) {
                   data1 = PackageChecker.redirectUri(ApfUserHandle.getUserId(VirtualEnv.get().getVUid()), data2);
                }
                // Compared by reference, so a redirect that returns an equal but new Uri object
                // still counts as changed.
                if (data1 != null && data2 != data1) {
                    // setDataAndType replaces both fields, so the current type is passed back in
                    // to keep it.
                    intent.setDataAndType(data1, intent.getType());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // setFlags replaces the whole flag set with these four grant flags rather
                        // than adding them to the existing ones.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    }
                }
            }
        }

        // The token is always read from args[0], wherever the Intent was found.
        final IBinder token = (IBinder) args[0];
        ApfActivityManager.getInstance()
            .notifyActivityFinish(token);

        // When ApfActivityManager reports the token through includeExcludeFromRecents, the fourth
        // argument is overwritten with 1 before the real call.
        if (ApfActivityManager.getInstance().includeExcludeFromRecents(token)) {
            args[3] = 1;
        }
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "getActivityClassForToken", processType = 1)
    public static Object onGetActivityClassForToken(final Object receiver,
                                final Method method, final Object[] args)
        {
        final IBinder token = (IBinder) args[0];
        // Answered only from ApfActivityManager's records; a token it does not know yields
        // whatever it returns, without consulting the system.
        return ApfActivityManager.getInstance()
            .getActivityClassForToken(token);
    }

    @HookMethodDesc(name = "getCallingActivity", processType = 1)
    public static Object onGetCallingActivity(final Object receiver,
                              final Method method, final Object[] args)
        {
        final IBinder token = (IBinder) args[0];
        return ApfActivityManager.getInstance()
            .getCallingActivity(token);
    }

    @HookMethodDesc(name = "getCallingPackage", processType = 1)
    public static Object onGetCallingPackage(final Object receiver,
                             final Method method, final Object[] args)
        {
        final IBinder token = (IBinder) args[0];
        return ApfActivityManager.getInstance()
            .getCallingPackage(token);
    }

    @HookMethodDesc(name = "getTasks", processType = 1)
    public static Object onGetTasks(final Object receiver,
                    final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        // Forwards first, then patches the result in place. Only tasks that ApfActivityManager
        // knows by task id get their topActivity and baseActivity replaced; the others pass
        // through unchanged.
        List<RunningTaskInfo> tasks = (List<RunningTaskInfo>) method
            .invoke(receiver, args);
        for (final RunningTaskInfo task : tasks) {
            final TaskInfo info = ApfActivityManager.getInstance().getTaskInfo(task.id);
            if (info != null) {
                task.topActivity = info.topActivity;
                task.baseActivity = info.baseActivity;
            }
        }
        return tasks;
    }

    @HookMethodDesc(name = "setTaskDescription", processType = 1)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Object onSetTaskDescription(final Object receiver,
                          final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        // args[1] is taken as the TaskDescription. A missing label or icon is filled in from the
        // current application's info before the description goes to the optional adapter.
        TaskDescription description = (TaskDescription) args[1];
        String label = description.getLabel();
        Bitmap icon = description.getIcon();
        if (label == null || icon == null) {
            Application app = VirtualEnv.get().getCurrentApplication();
            if (app != null) {
                try {
                    if (label == null) {
                        label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
                    }
                    if (icon == null) {
                        Drawable drawable = app.getApplicationInfo().loadIcon(app.getPackageManager());
                        if (drawable != null) {
                           icon = BitmapUtils.drawableToBitmap(drawable);
                        }
                    }
                    // Rebuilt with the filled-in label and icon, carrying over only the primary
                    // color. Any Throwable while loading is swallowed, leaving the original
                    // description in place.
                    description = new TaskDescription(label, icon, description.getPrimaryColor());
                } catch (Throwable ignore) {}
            }
        }
        TaskDescriptionAdapter adapter = AppHolder.get().getTaskDescriptionAdapter();
        // Without a registered TaskDescriptionAdapter, the possibly rebuilt description is
        // forwarded as is.
        args[1] = adapter != null ? adapter.adapt(description) : description;
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "overridePendingTransition")
    public static Object onOverridePendingTransition(final Object receiver,
                             final Method method, final Object[] args)
        {
        // Returns 0 without forwarding, so the transition request never reaches the system.
        return 0;
    }

    @HookMethodDesc(name = "startActivities", processType = 1)
    public static Object onStartActivities(final Object receiver,
                           final Method method, final Object[] args)
        {
        // Arguments are located by type. A missing Intent[], String[] or Bundle comes back from
        // ArgUtils.getFirst as whatever it yields for no match.
        final Intent[] intents = (Intent[]) ArgUtils.getFirst(args, Intent[].class);
        final String[] types = (String[]) ArgUtils.getFirst(args, String[].class);
        final int tokenIndex = ArgUtils.indexOf(args, IBinder.class, 2);
        // A token index of -1 means no IBinder was found, and the start proceeds with a null
        // token.
        final IBinder token = tokenIndex != -1 ? (IBinder) args[tokenIndex] : null;
        final Bundle bundle = (Bundle) ArgUtils.getFirst(args, Bundle.class);
        // The system method is never invoked. ApfActivityManager starts the activities under
        // ApfUserHandle.myUserId().
        return ApfActivityManager.getInstance().startActivities(
            intents,
            types,
            token,
            bundle,
            ApfUserHandle.myUserId()
        );
    }

    @HookMethodDesc(name = "startActivity", processType = 1)
    public static Object handleStartActivity(final Object receiver,
                             final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {

        // All start variants share this routine. The checks below run in a fixed order and the
        // first match decides the outcome. Returning 0 ends the call without forwarding;
        // ActivityResults.START_FAILED reports failure to the caller.
        final Intent intent = ArgExtractor.INSTANCE.getIntentArg(args);
        final String callingPackage = ArgExtractor.INSTANCE.getStringArg(args);
        // Kept as a one-element array so later steps can replace the resolved type in place.
        final String[] resolvedType = {ArgExtractor.INSTANCE.getStringArg2(args)};
        final IBinder resultTo = ArgExtractor.INSTANCE.getBinderArg(args);
        final String resultWho = ArgExtractor.INSTANCE.getStringArg3(args);
        final int requestCode = ArgExtractor.INSTANCE.getIntArg2(args);
        final int flags = ArgExtractor.INSTANCE.getIntArg(args);
        final Bundle optionsBundle = ArgExtractor.INSTANCE.getBundleArg(args);
        StartInterceptor startInterceptor = AppHolder.get().getStartInterceptor();
        // The interceptor runs before the null check, so it can receive a null intent. A true
        // result ends the call with 0.
        if (startInterceptor.intercept(callingPackage, intent, resolvedType[0], resultTo, resultWho, requestCode, flags, optionsBundle)) {
            // Intercept
            return 0;
        }
        if (intent == null) {
            return ActivityResults.START_FAILED;
        }
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action) && "*/*".equals(resolvedType[0])) {
            // 按文件扩展名推断 MIME 类型
            final String ext = MimeTypeMap.getFileExtensionFromUrl(intent.getDataString());
            if (ext != null) {
                final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (type != null) {
                    resolvedType[0] = type;
                }
            }
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
        }

        if (Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT.equals(action)) {
            // 处理短信客户端替换
            intent.putExtra("package", AppHolder.get().getHostPackageName());
            // Forwarded immediately with the host package as the "package" extra, skipping every
            // later check.
            return method.invoke(receiver, args);
        } else if (WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER.equals(intent.getAction())) {
            // Wallpaper cropping is refused outright.
            return ActivityResults.START_FAILED;
        } else if (Intent.ACTION_VIEW.equals(action) && DocumentsContract.isDocumentUri(AppHolder.get().getContext(), intent.getData())) {
            // 将文档 Uri 转为文件 Uri
            String path = IoUtils.getPath(AppHolder.get().getContext(), Objects.requireNonNull(intent.getData()));
            // The document Uri is replaced by a file Uri built from the path that IoUtils.getPath
            // resolves.
            intent.setData(Uri.fromFile(new File(path)));
        }
        int resolvedTypeIndex = ArgExtractor.INSTANCE.getStringIndex2();
        // If no type was resolved, this sets the intent's type to null.
        intent.setDataAndType(intent.getData(), resolvedType[0]);
        // The raw type argument is replaced only while it is still the wildcard, so an explicit
        // type from the caller stays as passed.
        if ("*/*".equals((String) args[resolvedTypeIndex])) {
            args[resolvedTypeIndex] = resolvedType[0];
        }
        final Bundle options = (Bundle) ArgUtils.getFirst(args, Bundle.class);
        final int userId = ApfUserHandle.myUserId();

        final int intentIndex = ArgExtractor.INSTANCE.getIntentIndex();
        // Home intents go to the intent handler, which may substitute a new intent. The call is
        // forwarded whether or not a substitute came back.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            final Intent newIntent = AppHolder.get().getIntentHandler().handleHomeIntent(intent);
            if (newIntent != null) {
                args[intentIndex] = newIntent;
            }
            return method.invoke(receiver, args);
        } else if (Intent.ACTION_SENDTO.equals(intent.getAction()) && intent.getDataString() != null && intent.getDataString().startsWith("smsto:")) {
            // SENDTO with an "smsto:" data string is forwarded without any rewriting.
            return method.invoke(receiver, args);
        }

        // Applies only when the current package is not allowed to install. The unknown-sources
        // settings screen is then never shown.
        if (!AppHolder.get().getIntentHandler().isInstallAllowed(VirtualEnv.get().getCurrentPackage()) && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) {
            // 处理未知应用安装权限回调
            if (resultTo != null && requestCode > 0) {
                // 延迟 1 秒后回调
                ApfEnvironment.INSTANCE.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ApfActivityManager.getInstance()
                            .sendActivityResult(resultTo, resultWho, requestCode, null, -1);
                    }
                }, 1000);
            } else {
                return ActivityResults.START_FAILED;
            }

            // The posted callback will answer the caller, so the start itself reports 0.
            return 0;
        }

        // 宿主文件判断
        if (HookBase.isHostComponent(intent)) {
            // Intents aimed at the host's own components are forwarded unchanged.
            return method.invoke(receiver, args);
        }

        // ACTION_INSTALL_PACKAGE, or ACTION_VIEW typed as an APK archive, goes to copyUriToCache.
        // If that returns false, control falls through to the later checks instead of ending here.
        if (Intent.ACTION_INSTALL_PACKAGE.equals(intent.getAction()) || (
            Intent.ACTION_VIEW.equals(intent.getAction()) &&
                "application/vnd.android.package-archive".equals(intent.getType())
        )) {
            // 安装包交给安装处理器
            if (copyUriToCache(intent)) {
                // A caller expecting a result is notified through sendActivityMessage, since no
                // activity will actually start.
                if (resultTo != null && requestCode > 0) {
                    ApfActivityManager.getInstance()
                        .sendActivityMessage(resultTo, resultWho, requestCode);
                }
                return 0;
            }
        } else if ((Intent.ACTION_UNINSTALL_PACKAGE.equals(intent.getAction()) ||
            Intent.ACTION_DELETE.equals(intent.getAction())) &&
            "package".equals(intent.getScheme())
        ) {
            // Uninstall or delete requests with a "package:" Uri are swallowed and report 0.
            return 0;
        }

        // 目标包未安装时交给系统处理并上报
        final String intentPkg = intent.getPackage();
        // A target package missing from AppHolder is reported with the data string and package
        // name, then left to the system.
        if (intentPkg != null && !AppHolder.get().isAppInstalled(intentPkg)) {
            final HashMap<String, String> map = new HashMap<>();
            map.put("forward", intent.getDataString());
            map.put("package", intentPkg);
            AppHolder.get().getEventReporter().reportEvent("00021|221", map);
            return method.invoke(receiver, args);
        }

        // 拦截判断
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getType() != null && AppHolder.get().getIntentHandler().intercept(intent, VirtualEnv.get().getCurrentPackage(), ApfUserHandle.getUserId(VirtualEnv.get().getVUid()))) {
            return ActivityResults.START_FAILED;
        }

        // 重定向判断
        if (intent.getPackage() == null && intent.getComponent() == null && IntentRedirector.shouldRedirect(intent)) {
            args[intentIndex] = AppHolder.get().getIntentHandler().redirect(intent, resultTo, resultWho, requestCode, options, userId);
            return method.invoke(receiver, args);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 以宿主包名作为调用方
            args[ArgExtractor.INSTANCE.getStringIndex()] = AppHolder.get().getHostPackageName();
        }
        if (intent.getScheme() != null && intent.getScheme().equals("package")
            && intent.getData() != null && intent.getAction() != null) {
            if (intent.getAction().startsWith("android.settings.")) {
                // Settings actions with a "package:" Uri are retargeted from the plugin's package
                // to "package:" plus the host package name.
                intent.setData(Uri.parse("package:" + AppHolder.get().getHostPackageName()));
            }
        }
        // Resolution runs first against AppHolder. A null result means the virtual environment
        // cannot serve the intent.
        ActivityInfo info = AppHolder.get().resolveActivityInfo(intent, userId);
        if (info == null) {
            (new Object[1])[0] = intent;

            // When the named package is installed but no activity matched, the start fails instead
            // of falling back to the system.
            if (intent.getPackage() != null && AppHolder.get().isAppInstalled(intent.getPackage())) {
                return ActivityResults.START_FAILED;
            }

            // The redirected intent goes into args, but the host package manager below resolves
            // the original intent object.
            args[intentIndex] = PackageChecker.redirectIntent(userId, intent);
            final ResolveInfo dummy = AppHolder.get().getPackageManager().resolveActivity(intent, 0);
            if (dummy != null && dummy.activityInfo != null) {
                // Dial intents that resolve are forwarded directly.
                if (Intent.ACTION_DIAL.equals(intent.getAction())) {
                    return method.invoke(receiver, args);
                }
                // Any action other than VIEW that resolves outside host or shared packages shows a
                // short Toast on the UI thread and reports 0 without forwarding.
                if (!Intent.ACTION_VIEW.equals(intent.getAction()) && !HookBase.isHostOrSharedPackage(dummy.activityInfo.applicationInfo)) {
                    // 抛 Toast 处理
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VirtualEnv.get().context, "暂不支持 敬请期待", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return 0;
                }
                return method.invoke(receiver, args);
            } else {
                (new Object[1])[0] = intent;
                return ActivityResults.START_FAILED;
            }
        }

        // The activity is started by ApfActivityManager rather than the system.
        int value = ApfActivityManager.getInstance()
            .startActivity(intent, info, resultTo, options, resultWho, requestCode, ApfUserHandle.myUserId());

        // A non-zero result with a pending result request triggers sendActivityMessage to the
        // caller.
        if (value != 0 && resultTo != null && requestCode > 0) {
            ApfActivityManager.getInstance()
                .sendActivityMessage(resultTo, resultWho, requestCode);
        }
        return value;
    }

    @HookMethodDesc(name = "startActivityWithConfig", processType = 1)
    public static Object onStartActivityWithConfig(final Object receiver,
                               final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        // Same handling as startActivity; it relies on ArgExtractor finding the arguments in this
        // method's layout.
        return handleStartActivity(receiver, method, args);
    }

    @HookMethodDesc(name = "startActivityAsCaller", processType = 1)
    public static Object onStartActivityAsCaller(final Object receiver,
                             final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        return handleStartActivity(receiver, method, args);
    }

    @HookMethodDesc(name = "startActivityAndWait", processType = 1)
    public static Object onStartActivityAndWait(final Object receiver,
                            final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        return handleStartActivity(receiver, method, args);
    }

    @HookMethodDesc(name = "startActivityAsUser", processType = 1)
    public static Object onStartActivityAsUser(final Object receiver,
                           final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        return handleStartActivity(receiver, method, args);
    }

    @HookMethodDesc(name = "startActivityIntentSender")
    public static Object onStartActivityIntentSender(final Object receiver,
                             final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        // Two fixed layouts are used. When FeatureFlags.isNewSignature() is true every index is
        // one higher, e.g. the Intent at 3 instead of 2 and the Bundle at 10 instead of 9.
        int intentIdx, tokenIdx, stringIdx, intIdx, intIdx2, intIdx3, bundleIdx;
        if (FeatureFlags.isNewSignature()) {
          intentIdx = 3;
          tokenIdx = 5;
          stringIdx = 6;
          intIdx = 7;
          intIdx2 = 8;
          intIdx3 = 9;
          bundleIdx = 10;
        } else {
          intentIdx = 2;
          tokenIdx = 4;
          stringIdx = 5;
          intIdx = 6;
          intIdx2 = 7;
          intIdx3 = 8;
          bundleIdx = 9;
        }
        final Object targetObj = args[1];
        final Intent intent = (Intent) args[intentIdx];
        final IBinder resultTo = (IBinder) args[tokenIdx];
        final String resultWho = (String) args[stringIdx];
        // The three int arguments are unboxed from Integer values in args.
        final int requestCode = (Integer) args[intIdx];
        final Bundle options = (Bundle) args[bundleIdx];
        final int flagsMask = (Integer) args[intIdx2];
        final int flagsValues = (Integer) args[intIdx3];
        final Intent wrapperIntent = new Intent();
        // args[1] is used directly when it is an IInterface. Otherwise its target is read through
        // IntentSenderReflect.mTarget.
        final IInterface target = targetObj instanceof IInterface ? ((IInterface) targetObj) :
            IntentSenderReflect.mTarget.get(targetObj);
        // The target's binder, the original intent and the call details travel together as an
        // IntentOptions extra on a fresh Intent.
        wrapperIntent.putExtra("apf_|_ext_",
            new IntentOptions(target.asBinder(), intent, resultTo, resultWho, requestCode, options,
                flagsMask, flagsValues
            ));
        // The wrapper replaces the original intent in args before forwarding, so the system only
        // sees the wrapper.
        args[intentIdx] = wrapperIntent;
        return method.invoke(receiver, args);
    }

    @HookMethodDesc(name = "startVoiceActivity", processType = 1)
    public static Object onStartVoiceActivity(final Object receiver,
                          final Method method, final Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        return handleStartActivity(receiver, method, args);
    }

    @HookMethodDesc(name = "startNextMatchingActivity", processType = 1)
    public static Object onStartNextMatchingActivity(final Object receiver,
                             final Method method, final Object[] args)
        {
        // Returns FALSE without forwarding, so no next matching activity is ever started.
        return Boolean.FALSE;
    }

    /**
     * Passes the file behind an install intent to the PathListener. Content Uris are copied into
     * the cache dir under their last path segment; file Uris are passed on after
     * NativeHooker.exchangePath. It returns false when there is no listener, when the copy target
     * would leave the cache dir, or on an IOException while copying.
     */
    public static boolean copyUriToCache(final Intent intent) {
        final PathListener handler = AppHolder.get().getPathListener();
        if (handler != null) {
            // The intent is expected to carry data; getScheme is called on this Uri without a null
            // check.
            final Uri uri = intent.getData();
            if (SCHEME_CONTENT.equals(uri.getScheme())) {
                final File cacheDir = AppHolder.get().getContext().getCacheDir();
                final File cacheFile = new File(
                    cacheDir,
                    uri.getLastPathSegment()
                );
                // Rejects names that resolve outside the cache dir, e.g. a last segment containing
                // "../", before any file is opened.
                if (!isInsideDir(cacheDir, cacheFile)) {
                    return false;
                }
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = AppHolder.get().getContext().getContentResolver()
                        .openInputStream(uri);
                    out = new FileOutputStream(cacheFile);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1 KB chunks until read returns 0 or -1.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                    out.flush();
                } catch (IOException e) {
                    return false;
                } finally {
                    // Both streams are closed on every path, including the early return in the
                    // catch block.
                    IoUtils.closeQuietly((Closeable) in);
                    IoUtils.closeQuietly(out);
                }
                // The listener runs only after the streams are closed, so it sees the complete
                // file.
                handler.onFilePath(cacheFile.getPath());
                return true;
            } else if (SCHEME_FILE.equals(uri.getScheme())) {
                String path = new File(uri.getPath()).getAbsolutePath();
                path = NativeHooker.exchangePath(path);
                handler.onFilePath(path);
            }
            // Any scheme other than content or file also returns true, but the listener is not
            // called. A null listener returns false.
            return true;
        }
        return false;
    }

    private static boolean isInsideDir(final File dir, final File file) {
        try {
            // The trailing separator matters. With cache dir "/d/cache", a file "/d/cache2/x" does
            // not start with "/d/cache/" and is rejected, while "/d/cache/x" passes.
            final String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be made canonical counts as outside.
            return false;
        }
    }

    /**
     * Passes the scheme-specific part of a "package:" Uri, the text after the colon, to the
     * PathListener. Returns false when there is no listener or the scheme differs.
     */
    private boolean handlePackageScheme(final Intent intent) {
        final PathListener handler = AppHolder.get().getPathListener();
        if (handler != null) {
            final Uri uri = intent.getData();
            if (SCHEME_PACKAGE.equals(uri.getScheme())) {
                handler.onPackageName(uri.getSchemeSpecificPart());
                return true;
            }
        }
        return false;
    }

    /**
     * These constants are compared with Uri.getScheme(), which returns the scheme without the
     * colon.
     */
    public final static String SCHEME_PACKAGE = "package";
    public final static String SCHEME_CONTENT = "content";
    public final static String SCHEME_FILE = "file";
}
