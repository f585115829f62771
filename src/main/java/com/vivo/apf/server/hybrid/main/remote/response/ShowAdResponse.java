/*
 * Answers a remote show-ad request. The showAd method, marked with ResponseMethod, receives adId,
 * needSticky and adType as annotated parameters. It logs the ad id together with the calling
 * package from the request, then replies through the inherited callback.
 */
package com.vivo.apf.server.hybrid.main.remote.response;

import android.content.Context;
import android.util.Log;

import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.remote.RemoteRequest;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseMethod;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseParam;
import com.vivo.apf.server.hybrid.main.remote.ResponseParamType;

/**
 * <p>功能：处理显示广告的请求
 */
public class ShowAdResponse extends Response {

    public static final String TAG = "ShowAdResponse";

    // 特殊id，表示更新Sticky
    public static final int STICKY_UPDATE = -300;

    public ShowAdResponse(Context context, RemoteRequest remoteRequest, HybridClient messenger) {
        super(context, remoteRequest, messenger);
    }

    /**
     * 获取结果，需要注解ResponseMethod
     *
     * @param adId 广告id
     */
    @ResponseMethod
    public void showAd(@ResponseParam(name = "adId", type = ResponseParamType.TYPE_STRING) String adId,
                       @ResponseParam(name = "needSticky", type = ResponseParamType.TYPE_BOOLEAN) boolean needSticky,
                       @ResponseParam(name = "adType", type = ResponseParamType.TYPE_INT) int adType) {
        // 打印参数
        Log.e(TAG, ", adId = " + adId + " CallingPackage = " + getRequest().getClientPkg());
        // Replies with STICKY_UPDATE (-300) as the code instead of Hybrid.SUCCESS (0). This is the
        // same value as Hybrid.STICKY_UPDATE on the SDK side, so the caller reads the reply as a
        // sticky update.
        callback(STICKY_UPDATE, "success");
    }
}
