/*
 * Reads from a web payload how page JavaScript errors should be caught and tells the callback
 * which mode to use. doParser sets two fields from the payload, and doExcute chooses web catching
 * only when local catching is off and a non-blank function name was given; in every other case it
 * falls back to local catching.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.utils.JsonUtils;

import org.json.JSONObject;

public class WebErrorCatchCommand extends BaseReportCommand {
    public static final String TAG = "NotCompatiblityCommond";
    public static final String LOCAL_ERROR_CATCH_KEY = "localErrorCatch";
    public static final String WEB_ERROR_CATCH_KEY = "webErrorCatch";

    // 是否由本地代码捕获页面js错误
    public boolean mCatchErrorByLocal = false;
    // web捕获错误的js function
    public String mWebCatchErrorFunc = "";

    public WebErrorCatchCommand(Context context, BaseReportCommand.OnCommandExcuteCallback cb) {
        super(context, cb, true);
    }

    @Override
    public void doParser(JSONObject jsonObject) {
        // Each key is read only when present, so absent keys keep the field defaults of false and
        // the empty string.
        if (jsonObject.has(LOCAL_ERROR_CATCH_KEY)) {
            mCatchErrorByLocal = JsonUtils.getBoolean(jsonObject, LOCAL_ERROR_CATCH_KEY, false);
        }

        if (jsonObject.has(WEB_ERROR_CATCH_KEY)) {
            mWebCatchErrorFunc = JsonUtils.getString(jsonObject, WEB_ERROR_CATCH_KEY, "");
        }

        if (Logger.DEBUG) {
            Logger.d(TAG, "doParser() " + ",mCatchErrorByLocal: " + mCatchErrorByLocal
                    + " mWebCatchErrorFunc: " + mWebCatchErrorFunc);
        }

    }

    @Override
    public void doExcute() {
        if (null != callback) {
            // A blank name counts as none: for example "  " trims to length 0, so
            // catchErrorByLocal is called even though local catching was not requested.
            if (mCatchErrorByLocal == false &&
                    null != mWebCatchErrorFunc && mWebCatchErrorFunc.trim().length() > 0) {
                callback.catchErrorByWeb(mWebCatchErrorFunc);
            } else {
                callback.catchErrorByLocal();
            }
        }
    }
}
