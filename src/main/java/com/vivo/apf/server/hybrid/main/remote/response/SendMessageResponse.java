package com.vivo.apf.server.hybrid.main.remote.response;

import android.content.Context;

import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.remote.RemoteRequest;
import com.vivo.apf.server.hybrid.main.remote.RequestExecutor;
import com.vivo.apf.server.hybrid.main.remote.ResponseParamType;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseMethod;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseParam;
import com.vivo.apf.server.hybrid.sdk.HybridMessage;

/**
 * Passes a message on to another registered channel; the sender is answered with the code
 * RequestExecutor.sendMessage returns.
 */
public class SendMessageResponse extends Response {

    public SendMessageResponse(Context context, RemoteRequest request, HybridClient client) {
        super(context, request, client);
    }

    @ResponseMethod
    public void sendMessage(@ResponseParam(name = "targetChannelId", type = ResponseParamType.TYPE_STRING, notnull = true) String targetChannelId,
                            @ResponseParam(name = "message", type = ResponseParamType.TYPE_HYBRID_MESSAGE, notnull = true) HybridMessage message) {
        // The target answers whoever sent it, under the key the sender is registered with.
        message.setSourceChannelId(getRequest().getClientKey());
        callback(RequestExecutor.getInstance().sendMessage(targetChannelId, message, getRequest().getRequestKey()), "");
    }
}
