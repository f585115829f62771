/*
 * Base for handlers that answer one RemoteRequest: it holds the request, context and client, and
 * reports results to the client together with the request's JSON form. singleCallback sends code
 * SUCCESS and stickyCallback sends STICKY_UPDATE, while runOnUiThread moves work onto the main
 * thread.
 */
package com.vivo.apf.server.hybrid.main.remote.response;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.remote.RemoteRequest;

public abstract class Response {

    public static final int SUCCESS = 0;
    public static final int STICKY_UPDATE = -300;
    public static final int ERR_COMPATIBLE = -404;
    public static final int ERR_PARAM_ILLEGAL = -501;
    public static final int ERR_EXECUTE = -500;

    public RemoteRequest mRequest;
    public Context mContext;
    public HybridClient mClient;
    public Handler mHandler;

    public Response(Context context, RemoteRequest request, HybridClient client) {
        this.mRequest = request;
        this.mContext = context;
        this.mClient = client;
    }

    /**
     * Each reply carries the request's JSON string beside the code and result; the Bundle overload
     * below uses the client's callbacks method instead.
     */
    public void callback(int code, String result) {
        mClient.callback(mRequest.toJsonString(), code, result);
    }

    public void callback(int code, Bundle bundle) {
        mClient.callbacks(mRequest.toJsonString(), code, bundle);
    }

    public void singleCallback(String result) {
        callback(SUCCESS, result);
    }

    public void stickyCallback(String result) {
        callback(STICKY_UPDATE, result);
    }

    public String getClientKey() {
        return mClient.getClientKey();
    }

    public int getClientVersion() {
        return mClient.getClientVersion();
    }

    public Context getContext() {
        return mContext;
    }

    public RemoteRequest getRequest() {
        return mRequest;
    }

    public void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The Handler is built from the context's main looper on first use and then reused; a null
        // runnable never gets this far.
        if (mHandler == null) {
            mHandler = new Handler(mContext.getMainLooper());
        }
        mHandler.post(runnable);
    }
}
