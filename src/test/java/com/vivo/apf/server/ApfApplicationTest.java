/*
 * Checks the application's start in the main process and in a game process, and the tasks it
 * handles from its client broadcast. It runs under Robolectric with a local report server started
 * once for the class. Each test drives the app through broadcasts or AppStart helpers and idles
 * the main looper so queued receivers run. It then checks the shared state in ActivityInfoResolver
 * and the config singletons, or the reports the server received.
 */
package com.vivo.apf.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.apf.replacement.ReplacementServer;
import com.vivo.apf.server.plugin.BackHomeActivity;
import com.vivo.apf.server.plugin.upgrade.DialogActivity;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.AppGlobals;
import com.vivo.game.pluginframework.BasePreferencesManager;
import com.vivo.game.pluginframework.EventReporter;
import com.vivo.game.pluginframework.GameActivityInterceptor;
import com.vivo.game.pluginframework.LoadBlacklist;
import com.vivo.game.pluginframework.PackageTracker;
import com.vivo.game.pluginframework.PluginState;
import com.vivo.game.pluginframework.ProcessConfig;
import com.vivo.game.pluginframework.RecoveryModeManager;
import com.vivo.game.pluginframework.RouteTable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApfApplicationTest {
    /**
     * The main process name; a game process name adds a suffix to it, such as :napf0.
     */
    private static final String MAIN = "com.vivo.apf";
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Robolectric's application is the app under test, so it can be cast to ApfApplication.
     */
    private static ApfApplication app() {
        return (ApfApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void mainProcessStartSetsUpTheEngineRouterAndPlugins() {
        ApfApplication app = app();
        // The main process reports type 2; the game-process test expects 1.
        assertEquals(Integer.valueOf(2), app.getProcessType());
        ActivityInfoResolver resolver = ActivityInfoResolver.getInstance();
        assertEquals(1, resolver.getFlowMode());
        assertEquals(MAIN, resolver.getAppId());
        // The route table is built at start, so /main already resolves to the back-home screen.
        assertEquals(BackHomeActivity.class, RouteTable.Companion.find("/main"));
        assertTrue(PluginState.INSTANCE.isReady());
        assertTrue(resolver.getPreloadPackages().contains("com.evmerel.appstore"));
        assertTrue(resolver.getEventCallbacks().stream().anyMatch(c -> c instanceof EventReporter));
        // Only a game's process gets the interceptors.
        assertTrue(resolver.getInterceptors().isEmpty());
        Intent home = resolver.getSettings().buildBackHomeIntent(new Intent().putExtra("k", "v"));
        assertEquals(BackHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("v", home.getStringExtra("k"));
    }

    @Test
    public void gameProcessCrashIsLoggedAndBroadcast() throws Exception {
        // Clears any earlier handler, so the handler used below is the one the game-process start
        // installs.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Starting under a name with the game suffix makes the app take its game-process path.
        ApfApplication game = AppStart.startIn(MAIN + ":napf0");
        assertEquals(Integer.valueOf(1), game.getProcessType());
        assertTrue(ActivityInfoResolver.getInstance().getInterceptors().stream()
                .anyMatch(i -> i instanceof GameActivityInterceptor));
        // Opens a game first, so the crash broadcast can name its package.
        AppStart.openGame("com.example.game", null);

        // Calls the installed handler directly instead of throwing, so the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The crash broadcast is the last one sent.
        Intent crash = sent.get(sent.size() - 1);
        assertEquals("com.vivo.apf.client.BROADCAST", crash.getAction());
        assertEquals("com.vivo.apf.sdk.action.GAME_LAUNCH_FAILED", crash.getStringExtra("task"));
        assertEquals("com.example.game", crash.getStringExtra("pkgName"));
        File log = new File(crash.getStringExtra("log_path"));
        // The crash log is written directly in user 0's external storage folder.
        assertEquals(AppGlobals.getExternalStorageDirectory(0), log.getParentFile());
    }

    @Test
    public void installTaskOpensTheUpgradeDialogAndResetsTheInstallState() {
        // Sets a nonzero install state first, so the reset to 0 can be seen.
        ActivityInfoResolver.getInstance().setInstallState("com.example.game", 1);
        app().sendBroadcast(new Intent("com.vivo.apf.client.BROADCAST").putExtra("task", "install")
                .putExtra("pkgName", "com.example.game").putExtra("apk_file_path", "/data/game.apk"));
        // The receiver runs on the main looper, so the looper is idled before any checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/data/game.apk", started.getStringExtra("apk_file_path"));
        assertEquals(0, ActivityInfoResolver.getInstance().getInstallState("com.example.game"));
    }

    @Test
    public void dataReportTaskSendsTheEventWithTheOpenId() throws Exception {
        Bundle params = new Bundle();
        params.putString("package", "com.example.game");
        app().sendBroadcast(new Intent("com.vivo.apf.client.BROADCAST").putExtra("task", "data_report")
                .putExtra("eventId", "00022|221").putExtra("params", params));
        shadowOf(Looper.getMainLooper()).idle();

        // The report is found by its event id text.
        JSONObject report = new JSONObject(AppStart.awaitReport(server, "00022|221"));
        assertEquals("com.example.game", report.getJSONObject("params").getString("package"));
        // Only the presence of openid is checked, not its value.
        assertTrue(report.getJSONObject("params").has("openid"));
    }

    @Test
    public void launchFailedTaskReportsTheCrashLog() throws Exception {
        // The log is placed in user 0's external storage folder, the same place the game-process
        // crash handler writes its logs.
        File log = File.createTempFile("crash", ".log", AppGlobals.getExternalStorageDirectory(0));
        Files.write(log.toPath(), "java.lang.IllegalStateException: boom in game".getBytes());
        app().sendBroadcast(new Intent("com.vivo.apf.client.BROADCAST")
                .putExtra("task", "com.vivo.apf.sdk.action.GAME_LAUNCH_FAILED")
                .putExtra("pkgName", "com.example.crashy").putExtra("log_path", log.getPath()));
        shadowOf(Looper.getMainLooper()).idle();

        // The report is found by the package name it contains.
        JSONObject report = new JSONObject(AppStart.awaitReport(server, "com.example.crashy"));
        assertEquals("00033|221", report.getString("eventId"));
        // The log file's whole text is sent as crash_info.
        assertEquals("java.lang.IllegalStateException: boom in game", report.getJSONObject("params").getString("crash_info"));
        // The log file is deleted once it has been reported.
        assertFalse(log.exists());
    }

    @Test
    public void globalConfigIsFetchedAndTheNextStartAppliesIt() throws Exception {
        // Waits until the global config fetched from the server appears in the multi-process
        // preferences.
        AppStart.await("the fetched global config",
                () -> BasePreferencesManager.Companion.getGlobalConfigMultiProcess().getInterceptDeviceIdMethod());
        // The fetched config is not applied to the process that is already running.
        assertFalse(ProcessConfig.INSTANCE.isInterceptDeviceIdMethod());

        // Starting the main process again reads the stored config into the process singletons.
        AppStart.startIn(MAIN);

        assertTrue(ProcessConfig.INSTANCE.isInterceptDeviceIdMethod());
        assertTrue(ProcessConfig.INSTANCE.isUseNewCopyFileMethod());
        assertTrue(ProcessConfig.INSTANCE.getGotoBackHomePackages().contains("com.example.home"));
        assertEquals("1", RecoveryModeManager.INSTANCE.getRecoveryMode("com.example.game"));
        // Sets the current package before the blacklist checks below.
        PackageTracker.get().setCurrentPackage("com.example.game");
        // The stored blacklist forbids libguard.so but not libgame.so.
        assertTrue(LoadBlacklist.INSTANCE.isForbidden("/data/app/lib/libguard.so"));
        assertFalse(LoadBlacklist.INSTANCE.isForbidden("/data/app/lib/libgame.so"));
        assertNotNull(ActivityInfoResolver.getInstance().getCodeRecoverModeConfig());
    }
}
