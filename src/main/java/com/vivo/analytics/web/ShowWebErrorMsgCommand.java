/*
 * Reads a message from the web payload and forwards it to the command callback's showWebErrorMsg.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.core.utils.JsonUtils;

import org.json.JSONObject;

public class ShowWebErrorMsgCommand extends BaseReportCommand {
    public static final String KEY_MSG = "msg";
    public String errorMsg;

    public ShowWebErrorMsgCommand(Context context, OnCommandExcuteCallback cb) {
        super(context, cb);
    }

    @Override
    public void doParser(JSONObject jsonObject) {
        // A missing msg key gives an empty string, which is still forwarded.
        errorMsg = JsonUtils.getString(jsonObject, KEY_MSG, "");
    }

    @Override
    public void doExcute() {
        // Without a callback the message is dropped.
        if (callback != null) {
            callback.showWebErrorMsg(errorMsg);
        }
    }
}
