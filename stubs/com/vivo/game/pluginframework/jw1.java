// Stand-in for the crash collector (outside code: the real one needs native libraries), under
// the obfuscated names the code calls: b() makes the parameters, whose O00000Oo sets the log
// folder, O00000oo the number of logs kept, and O00000o0 / O00000o / O000000o the Java, native
// and ANR callbacks; O000000o(context, parameters) installs it. A JVM has only Java crashes: the
// stand-in chains the default uncaught-exception handler, writes each crash's log file and tells
// the Java callback.
package com.vivo.game.pluginframework;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;

public final class jw1 {
    private jw1() {
    }

    public static final class Parameters {
        String logDir;
        int maxLogs = 10;
        cw1 javaCallback;
        cw1 nativeCallback;
        cw1 anrCallback;

        public Parameters O00000Oo(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Parameters O00000oo(int maxLogs) {
            this.maxLogs = maxLogs;
            return this;
        }

        public Parameters O00000o0(cw1 callback) {
            this.javaCallback = callback;
            return this;
        }

        public Parameters O00000o(cw1 callback) {
            this.nativeCallback = callback;
            return this;
        }

        public Parameters O000000o(cw1 callback) {
            this.anrCallback = callback;
            return this;
        }
    }

    public static Parameters b() {
        return new Parameters();
    }

    public static int O000000o(Context context, Parameters params) {
        File dir = new File(params.logDir != null ? params.logDir : context.getFilesDir() + "/tombstones");
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            String path = writeLog(dir, params.maxLogs, context.getPackageName(), thread, throwable);
            if (params.javaCallback != null) {
                params.javaCallback.O000000o(path, null);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        return 0;
    }

    private static String writeLog(File dir, int maxLogs, String pkg, Thread thread, Throwable throwable) {
        dir.mkdirs();
        File log = new File(dir, "tombstone_" + System.currentTimeMillis() + "_" + pkg + ".java.xcrash");
        try (PrintWriter out = new PrintWriter(new FileWriter(log))) {
            out.println("Crash type: 'java'");
            out.println("pname: '" + pkg + "'");
            out.println("thread: '" + thread.getName() + "'");
            out.println("java stacktrace:");
            throwable.printStackTrace(out);
        } catch (Exception e) {
            return null;
        }
        File[] logs = dir.listFiles((d, name) -> name.startsWith("tombstone_"));
        if (logs != null && logs.length > maxLogs) {
            Arrays.sort(logs, Comparator.comparingLong(File::lastModified));
            for (int i = 0; i < logs.length - maxLogs; i++) {
                logs[i].delete();
            }
        }
        return log.getAbsolutePath();
    }
}
