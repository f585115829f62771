/*
 * Runs an Android bound service that hands one IHybridServer binder to every client and forwards
 * its calls to the RequestExecutor singleton. The binder is built in onCreate, which Android runs
 * before onBind, so onBind never returns an unset stub. Clients register through registerClient,
 * which files them as normal or message clients according to the key's prefix. They then send
 * requests through execute, which passes the service itself as the context. setBinder attaches a
 * death watcher that drops a dead client's responses from DualResponseManager, while onUnbind and
 * onDestroy clear executor state. onStartCommand separately runs an APK install on a worker thread
 * and reports the outcome by broadcast.
 */
package com.vivo.apf.server.hybrid.main;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.apf.server.hybrid.main.remote.DualResponseManager;
import com.vivo.apf.server.hybrid.main.remote.RequestExecutor;
import com.vivo.apf.server.hybrid.sdk.Hybrid;
import com.vivo.apf.server.hybrid.sdk.Utils;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.ClientCallback;
import com.vivo.game.pluginframework.IHybridServer;
import com.vivo.game.pluginframework.InstallResult;
import com.vivo.game.pluginframework.PackageVersionHelper;
import com.vivo.game.pluginframework.ProcessConfig;
import com.vivo.game.pluginframework.UpgradeMode;

public class HybridService extends Service {
    public static final String TAG = "HybridService";
    /**
     * Extra that onBind reads only for logging and onUnbind reads to choose which client to
     * unregister.
     */
    public static final String INTENT_CLIENT_KEY = "client_key";

    /**
     * Start action handled by onStartCommand. The result comes back as a broadcast whose action is
     * built from this package and the installed package name, and it carries the PARAM_ extras
     * below.
     */
    public static final String ACTION_INSTALL_APP = "com.vivo.apf.server.hybrid.main.action.INSTALL_APP";
    public static final String PARAM_APF_ENGINE_VERSION_CODE = "param_apf_engine_version_code";
    public static final String PARAM_INSTALL_RESULT = "param_install_result";
    public static final String PARAM_INSTALL_FAILURE_ERROR_MSG = "param_install_failure_error_msg";
    public static final String PARAM_PKG_NAME = "param_pkg_name";

    /**
     * One stub is shared by all bindings, so a client is told apart only by the key it passes on
     * each call.
     */
    public IHybridServer.Stub mBinder;

    private int getClientType(String clientKey) {
        if (!TextUtils.isEmpty(clientKey) && clientKey.startsWith("@@@")) {
            return Hybrid.CLIENT_TYPE_MESSAGE;
        }
        return Hybrid.CLIENT_TYPE_NORMAL;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && intent.hasExtra(INTENT_CLIENT_KEY)) {
            String clientKey = intent.getStringExtra(INTENT_CLIENT_KEY);
            LogUtils.d(TAG, "bind service: clientKey = " + clientKey);
        } else {
            LogUtils.w(TAG, "null of clientKey");
        }
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "onCreate mRequestExecutor=" + RequestExecutor.getInstance());
        mBinder = new IHybridServer.Stub() {
            @Override
            public void execute(String clientKey, String request) throws RemoteException {
                LogUtils.d(TAG, "mHybridServer.execute request:" + request);
                // The service itself, so that a response can act on it (startForeground).
                RequestExecutor.getInstance().execute(HybridService.this, clientKey, request);
            }

            @Override
            public void registerClient(String clientKey, Bundle bundle, ClientCallback clientCallback, int version) throws RemoteException {
                LogUtils.d(TAG, "clientKey=" + clientKey + " clientVersion=" + version);
                int type = getClientType(clientKey);
                if (type == Hybrid.CLIENT_TYPE_NORMAL) {
                    // Normal clients are stored under their raw key.
                    RequestExecutor.getInstance().registerClient(clientKey, clientCallback, version);
                } else if (type == Hybrid.CLIENT_TYPE_MESSAGE) {
                    // Drops the three-character prefix, so "@@@abc" yields "abc". This cannot go
                    // out of range because getClientType has already confirmed the prefix.
                    String clientSignatureMd5 = clientKey.substring(3);
                    String clientPkg;
                    // Read here, inside the incoming transaction, because the calling uid only
                    // identifies the caller while its binder call is being served.
                    int callingUid = Binder.getCallingUid();
                    HybridClient client = new HybridClient(clientKey, clientCallback, version);

                    // For a caller from another process, the registration key becomes the stripped
                    // key followed by the signature MD5 of the caller's app, so "abc" and "xyz"
                    // give "abcxyz". If no signature is found, the method logs and returns, and
                    // the client is never registered.
                    if (Process.myUid() != callingUid) {
                        LogUtils.d(TAG, "get client signature");
                        String signMd5 = Utils.getSignMD5ByCallingUid(HybridService.this, callingUid);
                        if (TextUtils.isEmpty(signMd5)) {
                            LogUtils.e(TAG, "can get packageName from uid " + callingUid + " or can not get source ChannelId");
                            return;
                        }
                        clientPkg = clientSignatureMd5 + signMd5;
                    } else {
                        LogUtils.d(TAG, "same uid as hybrid");
                        // A caller running under this same uid is registered under the stripped
                        // key alone, with no signature lookup.
                        clientPkg = clientSignatureMd5;
                    }
                    RequestExecutor.getInstance().registerMessageClient(clientPkg, client);
                } else {
                    LogUtils.e(TAG, "can not resolve type " + type);
                }
            }

            @Override
            public void setBinder(IBinder iBinder, String clientKey) {
                try {
                    // If the client process is already dead, linkToDeath throws and no watcher is
                    // attached; the error is only printed.
                    iBinder.linkToDeath(new BinderDeathRecipient(clientKey, iBinder), 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whatever the executor holds for clients once the service goes away.
        RequestExecutor.getInstance().clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action is ignored, and so is a null intent.
        if (intent != null && ACTION_INSTALL_APP.equals(intent.getAction())) {
            String source = intent.getStringExtra("sourcePkg");
            String sourceType = intent.getStringExtra("sourceType");
            // These values are written process-wide before the worker starts, so each install
            // command overwrites whatever the previous request left there.
            ProcessConfig.INSTANCE.setSourceType(sourceType);
            ProcessConfig.INSTANCE.setSourcePkg(source);
            final Uri uri = intent.getData();
            final String pkgName = intent.getStringExtra("pkgName");
            // Defaults to false when the extra is absent.
            final boolean useSourceLocationFile = intent.getBooleanExtra("useSourceLocationFile", false);
            String installLog = "onStartCommand apf_apfInstallApp1 " + pkgName + ",useSourceLocationFile=" + useSourceLocationFile;
            // The install runs off the main thread so that onStartCommand returns at once; the
            // result is reported through the callback below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ActivityInfoResolver.getInstance().install(uri, pkgName, UpgradeMode.of(useSourceLocationFile, true, UpgradeMode.UpdateStrategy.COMPARE_VERSION), installResult -> {
                        String resultLog = "onStartCommand apf_apfInstallApp2 " + String.valueOf(installResult);
                        // For host package "p" and pkgName "g", the action is
                        // "p.g.action.INSTALL_RESULT", so the action differs for each installed
                        // package.
                        Intent resultIntent = new Intent(getPackageName() + "." + pkgName + ".action.INSTALL_RESULT");
                        resultIntent.putExtra(PARAM_APF_ENGINE_VERSION_CODE, PackageVersionHelper.INSTANCE.getCurrentVersionCode());
                        // Only Success and Failure results send a broadcast, and the failure
                        // branch also adds the error message.
                        if (installResult instanceof InstallResult.Success) {
                            resultIntent.putExtra(PARAM_PKG_NAME, installResult.getPkgName());
                            resultIntent.putExtra(PARAM_INSTALL_RESULT, true);
                            sendBroadcast(resultIntent);
                        } else if (installResult instanceof InstallResult.Failure) {
                            resultIntent.putExtra(PARAM_PKG_NAME, installResult.getPkgName());
                            resultIntent.putExtra(PARAM_INSTALL_RESULT, false);
                            resultIntent.putExtra(PARAM_INSTALL_FAILURE_ERROR_MSG, ((InstallResult.Failure) installResult).getErrorMsg());
                            sendBroadcast(resultIntent);
                        }
                    });
                }
            }).start();
        }
        // Returned for every intent, so the system does not restart a killed process just to
        // redeliver an install.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (intent != null && intent.hasExtra(INTENT_CLIENT_KEY)) {
            String clientKey = intent.getStringExtra(INTENT_CLIENT_KEY);
            // Unregisters using the raw key taken from the unbinding intent.
            RequestExecutor.getInstance().unregisterClient(clientKey);
        } else {
            LogUtils.w(TAG, "null of clientKey");
        }
        // The default returns false, so onRebind is not called for later binds.
        return super.onUnbind(intent);
    }

    /**
     * Keeps the key and the binder so that the recipient can clean up and then detach itself.
     */
    public class BinderDeathRecipient implements IBinder.DeathRecipient {
        public String clientKey;
        public IBinder binder;

        public BinderDeathRecipient(String clientKey, IBinder binder) {
            this.clientKey = clientKey;
            this.binder = binder;
        }

        @Override
        public void binderDied() {
            LogUtils.e(TAG, "bindDied:" + clientKey);
            // Removes the dead client's responses before the recipient detaches.
            DualResponseManager.getInstance().removeResponseByClientKey(clientKey);
            binder.unlinkToDeath(this, 0);
        }
    }
}
