/*
 * Answers package-manager queries by forwarding each method's arguments to the PackageManagerProxy
 * singleton and sending the Gson-serialized result back through singleCallback. Each public method
 * is tagged with a ResponseMethod action, and each parameter with a ResponseParam name and type
 * code, all kept at runtime for reflective lookup. The constructor only passes the context,
 * request and client up to Response, whose request is attached to every reply.
 */
package com.vivo.apf.server.hybrid.main.remote.response;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.remote.RemoteRequest;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseMethod;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseParam;
import com.vivo.apf.server.hybrid.main.remote.ResponseParamType;
import com.vivo.game.pluginframework.PackageManagerProxy;
import com.vivo.game.pluginframework.GsonUtils;

public class PluginPkgManagerResponse extends Response {

    public PluginPkgManagerResponse(Context context, RemoteRequest request,
            HybridClient client) {
        super(context, request, client);
    }

    /**
     * flags and userId reach the proxy unchanged, and the whole ApplicationInfo is returned as
     * JSON with code SUCCESS.
     */
    @ResponseMethod(action = "getApplicationInfo")
    public void getApplicationInfo(@ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName,
            @ResponseParam(name = "flags", type = ResponseParamType.TYPE_INT) int flags, @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId) {
        ApplicationInfo applicationInfo = PackageManagerProxy.getInstance()
                .getApplicationInfo(pkgName, flags, userId);
        singleCallback(GsonUtils.Companion.toJson(applicationInfo));
    }

    @ResponseMethod(action = "getDangerousPermissions")
    public void getDangerousPermissions(@ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        // The String array result goes back as a JSON array string.
        String[] permissions = PackageManagerProxy.getInstance()
                .getDangerousPermissions(pkgName);
        singleCallback(GsonUtils.Companion.toJson(permissions));
    }

    @ResponseMethod(action = "getPkgInfo")
    public void getPkgInfo(@ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName,
            @ResponseParam(name = "flags", type = ResponseParamType.TYPE_INT) int flags, @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId) {
        // Same lookup shape as getApplicationInfo, but the full PackageInfo is serialized and
        // returned.
        PackageInfo packageInfo = PackageManagerProxy.getInstance().getPackageInfo(pkgName, flags, userId);
        singleCallback(GsonUtils.Companion.toJson(packageInfo));
    }

}
