/*
 * Holds one client's callback binder together with its key and version, and forwards results to it
 * tagged with a request id. callback, callbacks and isAlive catch any exception, including one
 * from a null client, and only log it. callbackWithThrows instead lets RemoteException reach the
 * caller and skips a null client with a log line.
 */
package com.vivo.apf.server.hybrid.main;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.game.pluginframework.ClientCallback;

public class HybridClient {
    public static final String TAG = "HybridClient";
    public String mClientKey;
    public ClientCallback mClient;
    public int mClientVersion;

    public HybridClient(String clientKey, ClientCallback client, int version) {
        mClientKey = clientKey;
        mClient = client;
        mClientVersion = version;
    }

    /**
     * Any failure during delivery, such as a dead binder, is logged and swallowed, so the caller
     * never sees it.
     */
    public void callback(String requestId, int code, String data) {
        try {
            mClient.callback(requestId, code, data);
        } catch (Exception e) {
            LogUtils.e(TAG, "callback exception: ", e);
        }
    }

    /**
     * Callers that need to react to a failed delivery use this variant, since RemoteException is
     * rethrown rather than caught.
     */
    public void callbackWithThrows(String requestId, int code, String data) throws RemoteException {
        if(mClient != null) {
            mClient.callback(requestId, code, data);
        } else {
            LogUtils.e(TAG, "callbackWithThrows client is null");
        }
    }

    /**
     * Same as callback, but sends a Bundle through the Bundle overload of ClientCallback.callback.
     */
    public void callbacks(String requestId, int code, Bundle data) {
        try {
            mClient.callback(requestId, code, data);
        } catch (Exception e) {
            LogUtils.e(TAG, "callback exception: ", e);
        }
    }

    public String getClientKey() {
        return mClientKey;
    }

    public int getClientVersion() {
        return mClientVersion;
    }

    /**
     * Any exception, including a null client, makes this report the client as not alive.
     */
    public boolean isAlive() {
        try {
            return mClient.asBinder().isBinderAlive();
        } catch (Exception e) {
            LogUtils.e(TAG, "callback exception: ", e);
            return false;
        }
    }
}
