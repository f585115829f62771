/*
 * Uncaught-exception handler that logs the crash with process and thread details and sends a crash
 * report through the resolver's reporter. It then hands the exception on to the handler that was
 * the default before it.
 */
package com.vivo.game.pluginframework;

import android.os.Process;
import android.util.Log;

import java.util.HashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final String TAG = "CrashHandler";

    public Thread.UncaughtExceptionHandler defaultHandler;
    public String processName;

    public CrashHandler(String processName) {
        // Captures whichever handler is the default at construction time. Building this object
        // before installing it as the default lets it chain to the previous handler instead of to
        // itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.processName = processName;
    }

    @Override
    public void uncaughtException(@Cached Thread t, @Cached Throwable e) {
        Log.e(TAG, "process id: " + Process.myPid());
        Log.e(TAG, "process name: " + processName);
        Log.e(TAG, "thread name: " + t.getName());
        Log.e(TAG, "apfCrash4 Throwable crash: " + processName + ", " + Log.getStackTraceString(e));
        // Reporting happens before delegation because the delegated handler or killProcess ends
        // the process. If reportCrash throws, neither of them runs.
        reportCrash(t, e);
        // 如果系统提供了默认的异常处理器，则交给系统去结束程序，否则就由自己结束自己
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void reportCrash(@Cached Thread t, @Cached Throwable e) {
        // The map carries the current plugin package and the formatted exception text, and is sent
        // under the fixed event id passed to report.
        HashMap<String, String> params = new HashMap<>();
        PackageTracker env = PackageTracker.get();
        params.put("package", env.getCurrentPackage());
        String exception = ExceptionFormatter.format(e);
        params.put("crash_info", exception);
        ActivityInfoResolver resolver = ActivityInfoResolver.getInstance();
        ActivityInfoResolver.Reporter reporter = resolver.getReporter();
        reporter.report("00033|221", params);
    }

}
