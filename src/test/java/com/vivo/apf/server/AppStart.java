package com.vivo.apf.server;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.vivo.apf.replacement.ReplacementServer;
import com.vivo.game.apf.client.stub.NAPF_A0;
import com.vivo.game.pluginframework.ActivityInfoResolver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app in a process as the framework does: attach, then onCreate. */
public final class AppStart {
    private AppStart() {
    }

    public static ApfApplication startIn(String processName) {
        ShadowApplication.setProcessName(processName);
        // A new process: no game known yet.
        com.vivo.game.pluginframework.PackageTracker.get().setCurrentPackage(null);
        ApfApplication app = new ApfApplication();
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        ReflectionHelpers.callInstanceMethod(app, "attach", ClassParameter.from(Context.class, base));
        app.onCreate();
        return app;
    }

    /** In a game's process: its stub activity takes the game's intent as the engine's launch sends it. */
    public static ActivityController<NAPF_A0> openGame(String pkg, String floatBallType) {
        Intent game = new Intent(Intent.ACTION_MAIN).setClassName(pkg, pkg + ".MainActivity")
                .putExtra("floatBallType", floatBallType);
        Intent stub = new Intent(RuntimeEnvironment.getApplication(), NAPF_A0.class)
                .putExtra(ActivityInfoResolver.EXTRA_TARGET_INTENT, game);
        return Robolectric.buildActivity(NAPF_A0.class, stub).setup();
    }

    /** The next game's stub activity the app started; a first launch starts it off the main thread. */
    public static Intent awaitStub() throws InterruptedException {
        Intent[] stub = new Intent[1];
        await("a game's stub activity", () -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().startsWith(ActivityInfoResolver.STUB_ACTIVITY_PREFIX)) {
                stub[0] = next;
            }
            return stub[0] != null;
        });
        return stub[0];
    }

    /** Starts the replacement server on a free port and points the app at it. */
    public static ReplacementServer startServer() throws java.io.IOException {
        ReplacementServer server = new ReplacementServer(0, java.nio.file.Paths.get("stubs/server/global-config.json"));
        server.start();
        System.setProperty(com.vivo.game.pluginframework.ServerConfig.KEY_BASE_URL, server.baseUrl());
        return server;
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The first report the server received whose body holds the text. */
    public static String awaitReport(ReplacementServer server, String text) throws InterruptedException {
        String[] found = new String[1];
        await("a report with " + text, () -> {
            List<String> reports = server.reports();
            for (String report : reports) {
                if (report.contains(text)) {
                    found[0] = report;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
