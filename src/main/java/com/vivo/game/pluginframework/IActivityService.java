/*
 * Declares the calls a game's process makes into the engine's activity manager, grouped by
 * processes, observers, activities, services, providers, pending intents and broadcasts. No
 * transaction codes or parcel layouts are written here. A caller gets its object from
 * Stub.asInterface: inside the service's own process that is the service itself, and across
 * processes it is a ProxyFactory proxy. On the service side, Stub.onTransact passes each incoming
 * transaction to ProxyFactory.dispatch. A method's name, parameter list and return type therefore
 * form the wire contract, so the engine side and every game process must be built from the same
 * declaration.
 */
package com.vivo.game.pluginframework;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract of the engine's virtual activity manager service ("activity"), as called by
 * ApfActivityManager. Calls travel in ProxyFactory's generic format, so a method is matched by
 * name and argument count: keep names unique per argument count.
 */
public interface IActivityService extends IInterface {
    // Permissions, uids and processes
    int checkPermission(String permission, int pid, int uid) throws RemoteException;

    int getCallingUidByPid(int pid) throws RemoteException;

    int getUidByPid(int pid) throws RemoteException;

    int getSystemPid() throws RemoteException;

    int getSystemUid() throws RemoteException;

    List<String> getProcessPkgList(int pid) throws RemoteException;

    String getInitialPackage(int pid) throws RemoteException;

    String getAppProcessName(int uid) throws RemoteException;

    boolean isAppProcess(String processName) throws RemoteException;

    boolean isAppPid(int pid) throws RemoteException;

    boolean isAppRunning(String packageName, int uid, boolean isSystem) throws RemoteException;

    ProcessInfo initProcess(String packageName, String processName, int uid, int flags) throws RemoteException;

    void processRestarted(String packageName, String processName, int pid) throws RemoteException;

    List<RunningProcessData> getRunningAppProcesses(String excludePackage, int userId) throws RemoteException;

    void killApplicationProcess(String processName, int uid) throws RemoteException;

    void killAppByPkg(String packageName, int userId) throws RemoteException;

    void killAllApps() throws RemoteException;

    boolean isAppInactive(String packageName, int uid) throws RemoteException;

    /**
     * Argument order is not uniform across this interface: uid is last here, userId comes first in
     * most activity and service calls, and setServiceForeground puts the component first. Callers
     * must follow each signature as written.
     */
    void setAppInactive(String packageName, boolean inactive, int uid) throws RemoteException;

    void appDoneExecuting(String packageName, int userId) throws RemoteException;

    // Observers and callbacks
    void registerMainObserver(IBinder observer) throws RemoteException;

    void registUnionHookCallBack(IBinder callback) throws RemoteException;

    void registerLaunchObserver(String packageName, IBinder observer) throws RemoteException;

    void unregisterLaunchObserver(String packageName) throws RemoteException;

    // Activities and tasks
    int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                      String resolvedType, int requestCode, int userId) throws RemoteException;

    /**
     * Takes the same seven parameters as startActivity, so only the name keeps the two calls apart
     * in the name-and-count matching.
     */
    int hotLaunch(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                  String resolvedType, int requestCode, int userId) throws RemoteException;

    int startActivities(Intent[] intents, String[] resolvedTypes, IBinder resultTo, Bundle options,
                        int userId) throws RemoteException;

    void onActivityCreated(IBinder token, IBinder record, int flags) throws RemoteException;

    void onActivityResumed(int userId, IBinder token) throws RemoteException;

    boolean onActivityDestroyed(int userId, IBinder token) throws RemoteException;

    void onActivityFinish(int userId, IBinder token) throws RemoteException;

    void onBackHome() throws RemoteException;

    void finishAllActivities() throws RemoteException;

    boolean finishActivityAffinity(int userId, IBinder token) throws RemoteException;

    boolean includeExcludeFromRecentsFlag(IBinder token) throws RemoteException;

    String getCallingPackage(int userId, IBinder token) throws RemoteException;

    ComponentName getCallingActivity(int userId, IBinder token) throws RemoteException;

    ComponentName getActivityClassForToken(int userId, IBinder token) throws RemoteException;

    String getPackageForToken(int userId, IBinder token) throws RemoteException;

    TaskInfo getTaskInfo(int taskId) throws RemoteException;

    // Services
    ComponentName startService(int userId, Intent service) throws RemoteException;

    Intent bindService(int userId, Intent service, ServiceInfo serviceInfo, IBinder connection,
                       int flags) throws RemoteException;

    void unbindService(int userId, IBinder connection) throws RemoteException;

    void stopService(int userId, ServiceInfo serviceInfo) throws RemoteException;

    int onServiceStop(int userId, ComponentName component, int startId) throws RemoteException;

    void onServiceStartCommand(int userId, int startId, ServiceInfo serviceInfo, Intent intent) throws RemoteException;

    ServiceData onServiceUnBind(int userId, ComponentName component) throws RemoteException;

    void onServiceDestroyed(int userId, ComponentName component) throws RemoteException;

    void setServiceForeground(ComponentName component, int userId, int id, String notification,
                              boolean removeNotification) throws RemoteException;

    ParceledListSlice<?> getServices(int maxNum, int flags, int userId) throws RemoteException;

    // Providers
    IBinder acquireProviderClient(int userId, ProviderInfo info) throws RemoteException;

    // Pending intents and broadcasts
    void addOrUpdateIntentSender(IntentWrapper sender, int userId) throws RemoteException;

    IntentWrapper getIntentSender(IBinder token) throws RemoteException;

    void removeIntentSender(IBinder token) throws RemoteException;

    void broadcastFinish(PendingResult result, int userId) throws RemoteException;

    void handleDownloadCompleteIntent(Intent intent) throws RemoteException;

    // Misc
    void notifyBadgerChange(BadgeData badge) throws RemoteException;

    void closeAllLongSocket(String reason, int ban) throws RemoteException;

    /**
     * Base of the service implementation. Incoming transactions are decoded and dispatched by
     * ProxyFactory.
     */
    abstract class Stub extends Binder implements IActivityService {
        /**
         * Passed to attachInterface, queryLocalInterface and ProxyFactory.dispatch; the local
         * lookup in asInterface finds this Stub only under this exact string.
         */
        public static final String DESCRIPTOR = "com.vivo.game.pluginframework.IActivityService";

        public Stub() {
            // Registers this object under DESCRIPTOR. That lets asInterface in the same process
            // return it directly, and lets Binder's default onTransact answer the interface query
            // with DESCRIPTOR.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when binder lives in this process, otherwise a proxy over it; null
         * for a null binder.
         */
        public static IActivityService asInterface(IBinder binder) {
            // A null binder yields null, so callers must check the result before use.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A same-process service is called directly, so no parceling happens and arguments are
            // passed as plain Java references.
            if (local instanceof IActivityService) return (IActivityService) local;
            // Any other binder, including one from another process, is wrapped in a proxy whose
            // calls ProxyFactory encodes. A new proxy is created on each call of asInterface;
            // nothing is cached here.
            return ProxyFactory.newProxy(IActivityService.class, binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A true result from ProxyFactory.dispatch ends handling here; on false the
            // transaction falls through to Binder's default handling.
            if (ProxyFactory.dispatch(IActivityService.class, DESCRIPTOR, this, code, data, reply)) {
                return true;
            }
            // Binder's own onTransact covers standard system codes such as the interface query and
            // dump, and returns false for any code it does not know.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
