package com.vivo.analytics.web;

import android.content.Context;

import org.json.JSONObject;

/**
 * A command a web page sends the analytics part: parsed from its JSON body, then run. The callback
 * lets a command act on the page.
 */
public abstract class BaseReportCommand {

    /** What a command can ask of the page that sent it. */
    public interface OnCommandExcuteCallback {
        void showWebErrorMsg(String msg);

        void catchErrorByWeb(String jsFunction);

        void catchErrorByLocal();
    }

    public final Context context;
    public final OnCommandExcuteCallback callback;
    /** Whether the command acts on the page (true) rather than only reporting. */
    public final boolean handlesPage;

    public BaseReportCommand(Context context, OnCommandExcuteCallback callback) {
        this(context, callback, false);
    }

    public BaseReportCommand(Context context, OnCommandExcuteCallback callback, boolean handlesPage) {
        this.context = context;
        this.callback = callback;
        this.handlesPage = handlesPage;
    }

    public abstract void doParser(JSONObject jsonObject);

    public abstract void doExcute();
}
