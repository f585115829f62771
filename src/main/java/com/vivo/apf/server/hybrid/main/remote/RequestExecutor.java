/*
 * Routes requests from registered clients to reflection-built response handlers and relays
 * messages between registered channels. Clients and message channels share one map, keyed by
 * client key or channel id, and execute runs only for a key already in it. execute parses the
 * JSON, finds the client, obtains a cached or newly built ResponseHolder for the request key and
 * action, and runs it. Any nonzero result code goes back through the client's callback. Holders
 * stay cached for the life of the singleton until clear is called.
 */
package com.vivo.apf.server.hybrid.main.remote;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.LogUtils;
import com.vivo.apf.server.hybrid.main.remote.response.Response;
import com.vivo.apf.server.hybrid.sdk.Hybrid;
import com.vivo.apf.server.hybrid.sdk.HybridMessage;
import com.vivo.apf.server.hybrid.sdk.Request;
import com.vivo.game.pluginframework.ClientCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求执行器
 */
public class RequestExecutor {

    public static final String TAG = "RequestExecutor";

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static RequestExecutor sRequestExecutor;

    /**
     * Clients and message channels live in the same map, so a channel id equal to a client key
     * replaces that client.
     */
    public final Map<String, HybridClient> mClients = new ConcurrentHashMap<>();

    /**
     * Keyed by the request key alone, or by key plus "_" plus action, e.g. "foo_bar" for key "foo"
     * and action "bar".
     */
    public final Map<String, ResponseHolder> mResponseHolders = new ConcurrentHashMap<>();

    public RequestExecutor() {
    }

    /**
     * Checks once without the lock and again inside it, so only the first concurrent callers
     * contend and a single instance is created.
     */
    public static RequestExecutor getInstance() {
        if (null == sRequestExecutor) {
            LogUtils.d(TAG, "sRequestExecutor is null");
            synchronized (RequestExecutor.class) {
                if (null == sRequestExecutor) {
                    sRequestExecutor = new RequestExecutor();
                } else {
                    LogUtils.d(TAG, "sRequestExecutor already create");
                }
            }
        }
        return sRequestExecutor;
    }

    /**
     * Returns the cached holder for this key and action, or builds one by reflection and caches
     * it. A build failure is logged and yields null, and nothing is cached then, so a later
     * request for the same key tries again.
     */
    private ResponseHolder getResponseHolder(RemoteRequest request) {
        ResponseHolder responseHolder;
        String action = request.getAction();
        if (TextUtils.isEmpty(action)) {
            responseHolder = mResponseHolders.get(request.getRequestKey());
        } else {
            responseHolder = mResponseHolders
                    .get(request.getRequestKey() + "_" + action);
        }
        if (null == responseHolder) {
            try {
                responseHolder = ResponseHolder.getResponseHolder(request
                        .getRequestKey(), action);
            } catch (Exception e) {
                LogUtils.e(TAG, "getResponseHolder exception: ", e);
            }
            if (null != responseHolder) {
                if (TextUtils.isEmpty(action)) {
                    mResponseHolders.put(request.getRequestKey(),
                            responseHolder);
                } else {
                    mResponseHolders.put(request.getRequestKey() + "_" + action,
                            responseHolder);
                }
            }
        }
        return responseHolder;
    }

    public void clear() {
        mClients.clear();
        mResponseHolders.clear();
    }

    /**
     * 收到请求后，执行此方法
     *
     * @param context      上下文
     * @param clientKey    请求方 key
     * @param requestJson 请求内容，json 字符串格式
     */
    public void execute(Context context, String clientKey, String requestJson) {
        // With no key there is no client to call back, so the request is dropped after logging.
        if (TextUtils.isEmpty(clientKey)) {
            LogUtils.e(TAG, "execute failed! clientKey = " + clientKey);
            return;
        }
        RemoteRequest request = RemoteRequest.fromJsonString(requestJson);
        if (request == null) {
            LogUtils.e(TAG, "execute failed! request is null" +
                    "! clientKey = " + clientKey + ", requestJson = " + requestJson);
            return;
        }
        // The key is set before the holder runs, because the request object is handed to the
        // response constructor.
        request.setClientKey(clientKey);
        HybridClient client = mClients.get(clientKey);
        // An unregistered client has no callback to reply through, so the failure is only logged.
        if (client == null) {
            LogUtils.e(TAG, "execute failed! client not register, clientKey = " + clientKey);
            return;
        }

        ResponseHolder responseHolder = getResponseHolder(request);
        if (responseHolder == null) {
            LogUtils.e(TAG, "execute failed! ResponseHolder is null!");
            // A missing handler class or method is reported as ERR_COMPATIBLE, with the original
            // JSON echoed back.
            client.callback(requestJson, Response.ERR_COMPATIBLE, null);
            return;
        }

        // A result of 0 means the handler method ran and no callback is sent here; a nonzero code
        // is forwarded to the client.
        int result = responseHolder.exec(context, request, client);
        if (result != 0) {
            client.callback(requestJson, result, null);
        }
    }

    public HybridClient getClient(String clientKey) {
        return mClients.get(clientKey);
    }

    /**
     * 注册请求方
     *
     * @param clientKey      请求方 client key
     * @param client         请求方回调
     * @param clientVersion  client 版本号
     */
    public void registerClient(String clientKey, ClientCallback client, int clientVersion) {
        LogUtils.i(TAG, "registerClient, clientKey = " + clientKey
                + ", client = " + client + ", clientVersion = " + clientVersion);

        if (client == null || TextUtils.isEmpty(clientKey)) {
            LogUtils.e(TAG, "registerClient failed! clientKey = " + clientKey
                    + ", client = " + client + ", clientVersion = " + clientVersion);
            return;
        }

        // Registering an existing key replaces the earlier client.
        mClients.put(clientKey, new HybridClient(clientKey, client, clientVersion));
        LogUtils.d(TAG, "registerClient, put[" + clientKey
                + ": " + String.valueOf(mClients.get(clientKey)));
    }

    public void registerMessageClient(String channelId, HybridClient hybridClient) {
        LogUtils.i(TAG, "registerMessageClient channelId=" + channelId
                + " hybridClient=" + hybridClient);

        if (TextUtils.isEmpty(channelId) || hybridClient == null) {
            LogUtils.e(TAG, "registerMessageClient failed! channel id = " + channelId
                    + ", client = " + hybridClient);
            return;
        }

        mClients.put(channelId, hybridClient);
        // The channel is stored first, and then the client is told at once that registration
        // succeeded.
        hybridClient.callback(Request.getRegisterMessageChannelRequest(hybridClient.getClientKey()),
                Hybrid.SUCCESS_REGISTER_MESSAGE_CHANNEL, "");
        LogUtils.d(TAG, "registerMessageClient, put[" + hybridClient.getClientKey()
                + ": " + String.valueOf(mClients.get(channelId)));
    }

    public int sendMessage(String targetChannelId, HybridMessage msg, String requestKey) {
        HybridClient targetClient = mClients.get(targetChannelId);
        // A missing channel yields ERR_CHANNEL_NO_SUCH_CHANNEL. A dead client is removed, so later
        // sends to it get the no-such-channel code.
        if (targetClient == null) {
            LogUtils.e(TAG, "send message fail! target channel not exist, channelId = "
                    + targetChannelId);
            return Hybrid.ERR_CHANNEL_NO_SUCH_CHANNEL;
        } else if (!targetClient.isAlive()) {
            LogUtils.e(TAG, "client died : " + targetChannelId);
            mClients.remove(targetChannelId);
            return Hybrid.ERR_CHANNEL_CLIENT_DIED;
        }

        LogUtils.d(TAG, "send message to " + targetChannelId);
        try {
            // callbackWithThrows surfaces RemoteException, which becomes ERR_CHANNEL; 0 means the
            // message was handed over.
            targetClient.callbackWithThrows(Request.getMessageRequest(
                            msg.getSourceChannelId(), requestKey),
                    Hybrid.SUCCESS_RECEIVE_MESSAGE,
                    msg.toJsonString());
        } catch (RemoteException e) {
            LogUtils.e(TAG, "callback exception : ", e);
            return Hybrid.ERR_CHANNEL;
        }
        return 0;
    }

    /**
     * 反注册请求方
     *
     * @param clientKey 请求方 client key
     */
    public void unregisterClient(String clientKey) {
        // An unknown key is logged with the same empty-key message.
        if (TextUtils.isEmpty(clientKey) || !mClients.containsKey(clientKey)) {
            LogUtils.e(TAG, "unregisterClient failed of empty client key.");
            return;
        }

        mClients.remove(clientKey);
        LogUtils.d(TAG, "unregisterClient -- " + clientKey);
    }

    public boolean unregisterMessageChannel(String channelId) {
        // remove returns the previous value, so the result tells whether the channel was
        // registered.
        HybridClient hybridClient = mClients.remove(channelId);
        if (hybridClient != null) {
            LogUtils.d(TAG, "unregisterMessageClient remove channelId = " + channelId);
            return true;
        } else {
            LogUtils.e(TAG, "unregisterMessageClient no such channelId = " + channelId);
            return false;
        }
    }
}
