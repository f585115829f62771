/*
 * Acts as the client side of a remote IActivityService that manages activities, services,
 * providers, processes and intent senders for hosted packages. Each remote call first goes through
 * connectService. That method builds a proxy lazily under a class-wide lock and caches it in the
 * shared service field, and a death recipient drops the proxy so the next call reconnects. Most
 * wrappers pass a RemoteException to ApfEnvironment.INSTANCE.throwRemoteFailure and return
 * whatever it yields, some ignore it, and a few declare it to the caller. A few methods work
 * locally instead, reading this process's ActivityThread records by reflection to deliver results
 * or finish activity chains. launchPackage resolves an entry activity and then starts it either on
 * a worker thread after creating a process, or directly through hotLaunch; the volatile stopped
 * flag can cancel a launch before it starts or, on the worker path, after the process is created.
 */
package com.vivo.game.pluginframework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ApfActivityManager {
    /**
     * TYPE_BIND_SERVICE is 33, which is TYPE_SERVICE's 32 plus 1; the other nonzero codes are each
     * a single distinct bit. getTypeName matches exact values only, so a combined value such as 96
     * falls through to its default.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_SERVICE = 32;
    public static final int TYPE_BIND_SERVICE = 33;
    public static final int TYPE_PROVIDER = 64;
    public static final int TYPE_RECEIVER = 128;
    public static final int TYPE_RESTART = 256;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {}

    public static final String TAG = "ApfActivityManager";

    /**
     * Eager singleton that getInstance also returns; launchPackage and its worker thread reach the
     * launch helpers through it.
     */
    public static final ApfActivityManager INSTANCE = new ApfActivityManager();
    /**
     * connectService and binderDied read and replace this under the ApfActivityManager.class lock;
     * it is null after the binder dies until the next connectService call rebuilds it.
     */
    public IActivityService service;
    /**
     * Volatile because launchPackage reads it on the caller's thread and again on the cold-launch
     * worker thread, while setStopped may write it from any thread.
     */
    public volatile boolean stopped = false;

    /**
     * Returns the cached proxy, creating a new one when BinderValidator reports the current one
     * unusable. Each remote wrapper calls this first, so a dead connection is rebuilt on the next
     * call rather than when the death is seen.
     */
    public IActivityService connectService() throws RemoteException {
        synchronized (ApfActivityManager.class) {
            // Holding the class lock across both validation and creation means threads racing here
            // build one proxy per invalid state, not one each.
            if (!BinderValidator.isValid(service)) {
                final IActivityService created = ProxyFactory.create(IActivityService.class, getActivityBinder());
                service = created;
                // The recipient is linked with flags 0 to the new proxy's binder. If linkToDeath
                // throws RemoteException, it leaves this method with the field already holding the
                // new proxy.
                created.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Unlinks before clearing so this recipient does not stay attached to the
                        // dead binder. The identity check leaves a newer proxy in place.
                        created.asBinder().unlinkToDeath(this, 0);
                        synchronized (ApfActivityManager.class) {
                            if (service == created) {
                                service = null;
                            }
                        }
                    }
                }, 0);
            }
            return service;
        }
    }

    /**
     * Looks up the "activity" binder through NativeServiceManager and converts it with
     * IActivityService.Stub.asInterface; ProxyFactory then builds the IActivityService proxy from
     * that object.
     */
    private Object getActivityBinder() {
        return IActivityService.Stub.asInterface(NativeServiceManager.getService("activity"));
    }

    public static ApfActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * This is the wrapper shape used throughout: fetch the proxy, forward the arguments unchanged,
     * and on RemoteException return the result of throwRemoteFailure as this method's value if
     * that call returns.
     */
    public int checkPermission(String permission, int pid, int uid) {
        try {
            return connectService().checkPermission(permission, pid, uid);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * The calling virtual user from ApfUserHandle is added here, so callers pass only the limit
     * and flags.
     */
    public ParceledListSlice getServices(int maxNum, int flags) {
        try {
            return connectService().getServices(maxNum, flags, ApfUserHandle.getCallingUser());
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public List<RunningProcessData> getRunningAppProcesses(String excludePackage, int userId) {
        try {
            return connectService().getRunningAppProcesses(excludePackage, userId);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public ServiceData onServiceUnbind(int userId, ComponentName component) {
        try {
            return connectService().onServiceUnBind(userId, component);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void registerMainObserver(IBinder observer) {
        try {
            // Registration is skipped when connectService returns null; otherwise a second
            // connectService call supplies the proxy that receives the observer.
            if (connectService() != null) connectService().registerMainObserver(observer);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * killApplicationProcess, processRestarted, handleDownloadCompleteIntent, killAppByPkg,
     * killAllApps and onServiceDestroyed all ignore RemoteException, so a lost connection makes
     * them return quietly.
     */
    public void killApplicationProcess(String procName, int uid) {
        try {
            connectService().killApplicationProcess(procName, uid);
        } catch (RemoteException ignored) {}
    }

    /**
     * Unlike most wrappers, this one declares RemoteException and passes it straight to the
     * caller.
     */
    public void removeIntentSender(IBinder token) throws RemoteException{
        connectService().removeIntentSender(token);
    }

    public void processRestarted(String packageName, String processName, int pid) {
        try {
            connectService().processRestarted(packageName, processName, pid);
        } catch (RemoteException ignored) {}
    }

    /**
     * Delivers a result with no Intent and result code 0 through the ActivityThread path of
     * dispatchActivityMessage.
     */
    public void sendActivityMessage(IBinder token, String who, int requestCode) {
        dispatchActivityMessage(token, who, requestCode, null, 0);
    }

    /**
     * Calls onActivityResult directly on the local Activity for the token, bypassing
     * ActivityThread. Nothing happens when this process holds no record for the token.
     */
    public void sendActivityResult(IBinder state, String resultWho, int requestCode, Intent data, int resultCode) {
        Activity target = getActivityForToken(state);
        if (target == null) return;
        try {
            ActivityReflection.callOnActivityResult(target, requestCode, resultCode, data);
        } catch (Throwable e) {
            // Any Throwable from the reflective call, including one thrown by the activity itself,
            // is passed to ExceptionFormatter.format and not rethrown.
            ExceptionFormatter.format(e);
        }
    }

    /**
     * The local Activity is only a presence check here. The result itself goes through
     * ActivityThread's sendActivityResult, reached by reflection, with the token rather than the
     * Activity.
     */
    public void dispatchActivityMessage(IBinder state, String resultWho, int requestCode, Intent data, int resultCode) {
        Activity target = getActivityForToken(state);
        if (target == null) return;

        Object thread = AppHolder.getInstance().getActivityThread();
        try {
            // Reflection failures are ignored, so if the method is missing on a given platform the
            // call does nothing.
            ActivityThreadRefs.sendActivityResult(thread, state, resultWho, requestCode, resultCode, data);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
    }

    /**
     * Reads the virtual uid from PackageTracker without a remote call.
     */
    public int getVirtualUid() {
        return PackageTracker.get().getVUid();
    }

    /**
     * Asks the service which uid belongs to this process's pid. For example, a reply of 10057 is
     * returned as is, while 0 or -1 falls back to PackageTracker's virtual uid.
     */
    public int getCallingUid() {
        try {
            int uid = connectService().getCallingUidByPid(Process.myPid());
            return uid > 0 ? uid : PackageTracker.get().getVUid();
        } catch (RemoteException e) {
            // If throwRemoteFailure returns instead of throwing, execution reaches the same
            // virtual-uid fallback below.
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
        return PackageTracker.get().getVUid();
    }

    public String getCallingPackage(IBinder state) {
        try {
            return connectService().getCallingPackage(ApfUserHandle.getCallingUser(), state);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public ComponentName getCallingActivity(IBinder state) {
        try {
            return connectService().getCallingActivity(ApfUserHandle.getCallingUser(), state);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public List<String> getProcessPackageList(int pid) {
        try {
            return connectService().getProcessPkgList(pid);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * Calls acquireProviderWrapped with zero uid, zero process name and a null authority, which
     * always takes the unwrapped path.
     */
    public IInterface acquireProvider(int userId, ProviderInfo customInfo) throws RemoteException{
        return acquireProviderWrapped(userId, customInfo, 0, 0, null);
    }

    public IInterface acquireProviderWrapped(int userId,
                                             ProviderInfo customInfo,
                                             int customUid,
                                             int customProcessName,
                                             String customAuthority) throws RemoteException {
        IBinder host = connectService().acquireProviderClient(userId, customInfo);
        // A null binder from the service yields null with no cast or wrapping.
        if (host == null) return null;

        IInterface stub = InterfaceCaster.cast(host);
        // Wrapping needs all three custom values. Any zero, or a null or empty authority, returns
        // the cast interface unchanged; for example, customUid 10057 with customProcessName 0
        // returns the plain stub.
        if (customUid == 0 || customProcessName == 0 || TextUtils.isEmpty(customAuthority)) return stub;

        return ProviderWrapper.wrap(stub, customUid, customProcessName, customAuthority);
    }

    public boolean includeExcludeFromRecents(IBinder token) {
        try {
            return connectService().includeExcludeFromRecentsFlag(token);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * A caller-supplied info is used as is and skips resolution; otherwise AppHolder resolves one
     * from the intent for userId.
     */
    public int startActivity(Intent intent, ActivityInfo info, IBinder state, Bundle options, String resolvedType, int recordId, int userId) {
        if (info == null) {
            info = AppHolder.getInstance().resolveActivity(intent, userId);
            if (info == null) return ActivityResults.RESULT_NOT_FOUND;
        }
        try {
            return connectService().startActivity(intent, info, state, options, resolvedType, recordId, userId);
        } catch (RemoteException e) {
            // The failure is reported against the resolved package with code 1 before
            // throwRemoteFailure runs, so the report is made even if that call throws.
            ApfEventReporter.INSTANCE.reportInstallError(info.packageName, 1, e);
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public int hotLaunch(Intent intent, ActivityInfo info, IBinder state, Bundle options, String resolvedType, int recordId, int userId) {
        // Same resolution rule as startActivity: nothing resolved means RESULT_NOT_FOUND with no
        // remote call.
        if (info == null) {
            info = AppHolder.getInstance().resolveActivity(intent, userId);
            if (info == null) return ActivityResults.RESULT_NOT_FOUND;
        }
        try {
            return connectService().hotLaunch(intent, info, state, options, resolvedType, recordId, userId);
        } catch (RemoteException e) {
            ApfEventReporter.INSTANCE.reportInstallError(info.packageName, 1, e);
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * Passes the arrays straight through, with no local resolution as startActivity does.
     */
    public int startActivities(Intent[] intents, String[] resolvedTypes, IBinder token, Bundle options, int userId) {
        try {
            return connectService().startActivities(intents, resolvedTypes, token, options, userId);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public int getUidByPid(int pid) {
        try {
            return connectService().getUidByPid(pid);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void registerUnionHookCallback(IBinder callback) {
        try {
            connectService().registUnionHookCallBack(callback);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * The calling user is attached here, and RemoteException propagates to the caller.
     */
    public void addOrUpdateIntentSender(IntentWrapper wrapper) throws RemoteException{
        connectService().addOrUpdateIntentSender(wrapper, ApfUserHandle.getCallingUser());
    }

    public IntentWrapper getIntentSender(IBinder token) {
        try {
            return connectService().getIntentSender(token);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void broadcastFinish(PendingResult result) {
        try {
            connectService().broadcastFinish(result, ApfUserHandle.getCallingUser());
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public TaskInfo getTaskInfo(int taskId) {
        try {
            return connectService().getTaskInfo(taskId);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public ComponentName getActivityClassForToken(IBinder token) {
        try {
            return connectService().getActivityClassForToken(ApfUserHandle.getCallingUser(), token);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void setServiceForeground(ComponentName component, int userId, int id, String notification, boolean removeNotification) {
        try {
            connectService().setServiceForeground(component, userId, id, notification, removeNotification);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void registerLaunchObserver(String packageName, IBinder observer) {
        try {
            connectService().registerLaunchObserver(packageName, observer);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void unregisterLaunchObserver(String packageName) {
        try {
            connectService().unregisterLaunchObserver(packageName);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void finishAllActivities() {
        try {
            connectService().finishAllActivities();
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public boolean finishActivityAffinity(int userId, IBinder token) {
        try {
            return connectService().finishActivityAffinity(userId, token);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void handleDownloadCompleteIntent(Intent completeIntent) {
        try {
            connectService().handleDownloadCompleteIntent(completeIntent);
        } catch (RemoteException ignored) {}
    }

    /**
     * The create and resume notifications drop RemoteException, while destroyed and finish route
     * it to throwRemoteFailure.
     */
    public void notifyActivityCreated(IBinder state, IBinder record, int flags) {
        try {
            connectService().onActivityCreated(state, record, flags);
        } catch (RemoteException ignored) {
        }
    }

    public void notifyActivityResumed(IBinder state) {
        try {
            connectService().onActivityResumed(ApfUserHandle.getCallingUser(), state);
        } catch (RemoteException ignored) {
        }
    }

    public boolean notifyActivityDestroyed(IBinder state) {
        try {
            return connectService().onActivityDestroyed(ApfUserHandle.getCallingUser(), state);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void notifyActivityFinish(IBinder state) {
        try {
            connectService().onActivityFinish(ApfUserHandle.getCallingUser(), state);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void notifyBackHome() {
        try {
            connectService().onBackHome();
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void notifyBadgerChange(BadgeData chageData) {
        try {
            connectService().notifyBadgerChange(chageData);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void closeAllLongSocket(String reason, int ban) {
        try {
            connectService().closeAllLongSocket(reason, ban);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void appDoneExecuting(String packageName) {
        try {
            connectService().appDoneExecuting(packageName, ApfUserHandle.getCallingUser());
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public String getPackageForToken(IBinder token) {
        try {
            return connectService().getPackageForToken(ApfUserHandle.getCallingUser(), token);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * The system pid and uid come from the service, not from android.os.Process.
     */
    public int getSystemPid() {
        try {
            return connectService().getSystemPid();
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public int getSystemUid() {
        try {
            return connectService().getSystemUid();
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * Returns true once a launch has been started or scheduled, not when it completes. Returns
     * false when no INFO or LAUNCHER activity matches, or when the manager is stopped.
     */
    public boolean launchPackage(int uid, String packageName, boolean shouldReportInstall, @Nullable String autoType) {
        Context context = AppHolder.getInstance().getContext();
        PackageManagerProxy pm = PackageManagerProxy.getInstance();
        Intent info = new Intent(Intent.ACTION_MAIN);
        info.addCategory(Intent.CATEGORY_INFO);
        info.setPackage(packageName);
        // The type is computed once and reused for the launcher query, since only the category
        // differs between the two queries.
        String resolvedType = info.resolveType(context);
        List<ResolveInfo> resolvedList = pm.query(info, resolvedType, 0, uid);

        // Fall back to the launcher entry when the package has no INFO activity
        if (resolvedList == null || resolvedList.size() <= 0) {
            info.removeCategory(Intent.CATEGORY_INFO);
            info.addCategory(Intent.CATEGORY_LAUNCHER);
            info.setPackage(packageName);
            resolvedList = pm.query(info, resolvedType, 0, uid);
        }
        if (resolvedList != null && resolvedList.size() > 0) {
            // When several activities qualify, only the first match is launched.
            ResolveInfo resolved = resolvedList.get(0);
            final ActivityInfo ai = resolved.activityInfo;
            // Copied from the query intent, so the launch carries ACTION_MAIN and whichever
            // category matched; setClassName then makes it explicit.
            final Intent launch = new Intent(info);
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launch.setClassName(ai.packageName, ai.name);
            launch.putExtra("fromPackage", "com.vivo.game");
            launch.putExtra("floatBallType", autoType);
            // Checked only after resolution succeeds, so a stopped manager still queries the
            // package manager before reporting removal and returning false.
            if (stopped) {
                ApfEventReporter.INSTANCE.reportPackageRemoved(packageName);
                return false;
            }
            // The cold path is taken only when reporting is requested and the service says the
            // package is not running for this uid. A running package, or shouldReportInstall
            // false, goes to the synchronous hot launch.
            if (shouldReportInstall && !getInstance().isAppRunning(ai.packageName, uid, true)) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The component key is computed on the calling thread and later passed to
                // initProcess as its process name argument.
                final String componentKey = ComponentUtils.getComponentKey((ComponentInfo) ai);
                // Process creation and launch run off the caller's thread, so launchPackage
                // returns true before either finishes; the worker's launch result is only
                // reported, never returned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApfEventReporter.INSTANCE.reportPackageUpdated(packageName);
                        // initProcess is called with flags 1. A null ProcessInfo skips both the
                        // launch and its reports.
                        ProcessInfo processInfo = initProcess(packageName, componentKey, uid, 1);
                        // This second stop check follows initProcess. If a stop was requested
                        // while the process was being set up, the new pid is killed instead of
                        // launched into.
                        if (stopped) {
                            if (processInfo != null) {
                                Process.killProcess(processInfo.pid);
                            }
                            return;
                        }
                        if (processInfo != null) {
                            // Type change code 1 marks this cold path, and 2 marks the hot path.
                            // launchActivity resolves the intent again before starting it.
                            ApfEventReporter.INSTANCE.reportTypeChange(packageName, 1);
                            int result = getInstance().launchActivity(launch, uid);
                            ApfEventReporter.INSTANCE.reportInstallResult(packageName, result);
                        }
                    }
                }).start();
            } else {
                ApfEventReporter.INSTANCE.reportTypeChange(packageName, 2);
                // Runs on the caller's thread; its result is reported, but launchPackage still
                // returns true whatever the result is.
                int result = getInstance().hotLaunchActivity(launch, uid);
                ApfEventReporter.INSTANCE.reportInstallResult(packageName, result);
            }

            return true;
        }
        // Reached only when neither the INFO query nor the LAUNCHER query matched.
        ApfEventReporter.INSTANCE.reportInstallStart(packageName);
        return false;
    }

    public String getInitialPackage(int pid) {
        try {
            return connectService().getInitialPackage(pid);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public String getAppProcessName(int uid) {
        try {
            return connectService().getAppProcessName(uid);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public boolean isAppProcess(String processName) {
        try {
            return connectService().isAppProcess(processName);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public boolean isAppPid(int pid) {
        try {
            return connectService().isAppPid(pid);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public boolean isAppRunning(String packageName, int uid, boolean isSystem) {
        try {
            return connectService().isAppRunning(packageName, uid, isSystem);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public ProcessInfo initProcess(String packageName, String processName, int uid, int flags) {
        try {
            return connectService().initProcess(packageName, processName, uid, flags);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public boolean isAppInactive(String packageName, int uid) {
        try {
            return connectService().isAppInactive(packageName, uid);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void setAppInactive(String packageName, boolean inactive, int uid) {
        try {
            connectService().setAppInactive(packageName, inactive, uid);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    /**
     * While set, launchPackage calls return false; the engine's next launch clears it. In-flight
     * cold launches that have not yet reached their stop check kill the process they created.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void killAppByPkg(String packageName, int userId) {
        try {
            connectService().killAppByPkg(packageName, userId);
        } catch (RemoteException ignored) {}
    }

    public void killAllApps() {
        try {
            connectService().killAllApps();
        } catch (RemoteException ignored) {}
    }

    /**
     * Reads ActivityThread's token-to-record map by reflection, so only activities of this process
     * are found; a token with no record yields null.
     */
    public Activity getActivityForToken(IBinder state) {
        Object at = AppHolder.getInstance().getActivityThread();
        ArrayMap<IBinder, Object> activities = ActivityThreadRefs.activities.get(at);
        Object record = activities.get(state);
        if (record != null) {
            return ActivityThreadRefs.ActivityClientRecordRefs.activity.get(record);
        }
        return null;
    }

    /**
     * Walks from the token's activity up through parent to the outermost one, and delivers that
     * activity's result code and data.
     */
    public void finishActivityChain(IBinder state) {
        Activity activity = getActivityForToken(state);
        if (activity == null) return;
        Activity parent;
        while ((parent = ActivityReflection.parent.get(activity)) != null) {
            activity = parent;
        }
        int resultCode = ActivityReflection.resultCode.get(activity);
        Intent resultData = ActivityReflection.resultData.get(activity);
        try {
            // The result is dispatched under the original token even when a parent was found.
            ActivityResults.dispatchResult(state, resultCode, resultData);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
        // The field is set to true whether or not dispatch succeeded, because the reflection
        // failures above are ignored. It is set by reflection; Activity.finish is not called here.
        ActivityReflection.finished.set(activity, true);
    }

    /**
     * ComponentUtils builds the actual broadcast; when it returns null, nothing is sent.
     */
    public void sendBroadcastIntent(Intent intent, int uid, int userId) {
        Intent m = ComponentUtils.buildBroadcastIntent(intent, uid, userId);
        if (m != null) {
            AppHolder.getInstance().getContext().sendBroadcast(m);
        }
    }

    public void launchActivityWithFlag(Intent intent, int uid) {
        // The userId argument is fixed at 1 here.
        sendBroadcastIntent(intent, uid, 1);
    }

    /**
     * A negative uid is rejected as RESULT_INVALID before resolution, while uid 0 is accepted. The
     * uid is also used as the userId for both resolution and startActivity.
     */
    public int launchActivity(Intent launch, int uid) {
        if (uid < 0) return ActivityResults.RESULT_INVALID;
        ActivityInfo ai = AppHolder.getInstance().resolveActivity(launch, uid);
        if (ai == null) return ActivityResults.RESULT_NOT_FOUND;
        // info is non-null here, so startActivity does not resolve again. The token, options and
        // type are null, and the record id is 0.
        return startActivity(launch, ai, null, null, null, 0, uid);
    }

    public int hotLaunchActivity(Intent launch, int uid) {
        // Same checks as launchActivity, but the call goes through hotLaunch instead of
        // startActivity.
        if (uid < 0) return ActivityResults.RESULT_INVALID;
        ActivityInfo ai = AppHolder.getInstance().resolveActivity(launch, uid);
        if (ai == null) return ActivityResults.RESULT_NOT_FOUND;
        return hotLaunch(launch, ai, null, null, null, 0, uid);
    }

    /**
     * startService routes failures through throwRemoteFailure, but bindService, unbindService,
     * stopService and onServiceStop declare RemoteException instead.
     */
    public ComponentName startService(int userId, Intent service) {
        try {
            return connectService().startService(userId, service);
        } catch (RemoteException e) {
            return ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public Intent bindService(int userId, Intent service, ServiceInfo serviceInfo, IBinder connection, int flags) throws RemoteException {
        return connectService().bindService(userId, service, serviceInfo, connection, flags);
    }

    public void onServiceStartCommand(int userId, int startId, ServiceInfo serviceInfo, Intent intent) {
        try {
            connectService().onServiceStartCommand(userId, startId, serviceInfo, intent);
        } catch (RemoteException e) {
            ApfEnvironment.INSTANCE.throwRemoteFailure(e);
        }
    }

    public void onServiceDestroyed(int userId, ComponentName component) {
        try {
            connectService().onServiceDestroyed(userId, component);
        } catch (RemoteException ignored) {}
    }

    public void unbindService(int token, IBinder service) throws RemoteException{
        connectService().unbindService(token, service);
    }

    public void stopService(int token, ServiceInfo serviceInfo) throws RemoteException{
        connectService().stopService(token, serviceInfo);
    }

    public int onServiceStop(int token, ComponentName component, int startId) throws RemoteException{
        return connectService().onServiceStop(token, component, startId);
    }

    /**
     * Maps exact type codes to log labels. TYPE_NONE, and any combined or unknown value, gets the
     * default label.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case TYPE_BIND_SERVICE:
                return "BindService";
            case TYPE_SERVICE:
                return "Service";
            case TYPE_PROVIDER:
                return "provider";
            case TYPE_ACTIVITY:
                return "activity";
            case TYPE_RECEIVER:
                return "receiver";
            case TYPE_RESTART:
                return "restart";
            default:
                return "unknow";
        }
    }
}
