/*
 * Binds the request's source-channel-id parameter to channelId, has RequestExecutor unregister
 * that channel, and sends the executor's result back to the caller once, as JSON text made by
 * GsonUtils.
 */
package com.vivo.apf.server.hybrid.main.remote.response;

import android.content.Context;

import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.remote.RemoteRequest;
import com.vivo.apf.server.hybrid.main.remote.RequestExecutor;
import com.vivo.apf.server.hybrid.main.remote.ResponseParamType;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseMethod;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseParam;
import com.vivo.apf.server.hybrid.sdk.Request;
import com.vivo.game.pluginframework.GsonUtils;

/**
 * Removes a message channel; answers whether one was registered under that id.
 */
public class UnregisterMessageChannelResponse extends Response {

    public UnregisterMessageChannelResponse(Context context, RemoteRequest request, HybridClient client) {
        super(context, request, client);
    }

    /**
     * The ResponseParam annotation maps the parameter named by
     * Request.REQUEST_PARAM_SOURCE_CHANNEL_ID, read as a string and marked notnull, onto
     * channelId.
     */
    @ResponseMethod
    public void unregisterMessageChannel(@ResponseParam(name = Request.REQUEST_PARAM_SOURCE_CHANNEL_ID, type = ResponseParamType.TYPE_STRING, notnull = true) String channelId) {
        singleCallback(GsonUtils.Companion.toJson(RequestExecutor.getInstance().unregisterMessageChannel(channelId)));
    }
}
