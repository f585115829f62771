/*
 * Keeps the trace parsing inherited from ReportTraceDelayCommand and only swaps the reporting
 * call, sending traceEvent through onImmediateEvent instead of onDelayEvent.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.VivoTracker;

public class ReportTraceImmeCommand extends ReportTraceDelayCommand {

    public ReportTraceImmeCommand(Context context, BaseReportCommand.OnCommandExcuteCallback cb) {
        super(context, cb);
    }

    @Override
    public void doExcute() {
        VivoTracker.onImmediateEvent(traceEvent);
    }
}
