/*
 * Robolectric tests build and install a test APK through ActivityInfoResolver, launch it through
 * the engine, and then query and stop it through the ApfActivityManager client in the same
 * process. Each install uses FORCE_UPDATE and collects InstallResult objects in a list, whose
 * first entry must be Success before anything further is done.
 */
package com.vivo.game.apf.framework.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.Process;

import com.vivo.apf.server.AppStart;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.ApfActivityManager;
import com.vivo.game.pluginframework.ApfUserHandle;
import com.vivo.game.pluginframework.InstallResult;
import com.vivo.game.pluginframework.ServiceRegistry;
import com.vivo.game.pluginframework.TestApks;
import com.vivo.game.pluginframework.UpgradeMode;
import com.vivo.game.pluginframework.UpgradeMode.UpdateStrategy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The engine's activity service as a game's client reaches it in the main process. */
@RunWith(RobolectricTestRunner.class)
public class ActivityServiceTest {
    private static final String GAME = "com.example.game";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theClientSeesAndStopsAGameTheEngineLaunched() throws Exception {
        ApfActivityManager client = ApfActivityManager.getInstance();
        // The system pid must match this process and must come back within two seconds.
        long start = System.currentTimeMillis();
        assertEquals(Process.myPid(), client.getSystemPid());
        assertTrue(System.currentTimeMillis() - start < 2000);

        ActivityInfoResolver engine = ActivityInfoResolver.getInstance();
        List<InstallResult> results = new ArrayList<>();
        engine.install(TestApks.build(tmp.getRoot(), GAME, 1, true).getPath(),
                UpgradeMode.of(false, true, UpdateStrategy.FORCE_UPDATE), results::add);
        assertTrue(results.get(0) instanceof InstallResult.Success);
        int user = ApfUserHandle.currentUserId();

        engine.launchApp(GAME, 3000L, null);
        // Waits for the stub activity, so isAppRunning is asked only after the launch has
        // happened.
        AppStart.awaitStub();
        assertTrue(client.isAppRunning(GAME, user, false));
        client.killAppByPkg(GAME, user);
        assertFalse(client.isAppRunning(GAME, user, false));

        // A launch the loading screen stopped does not stop the next one.
        client.setStopped(true);
        engine.launchApp(GAME, 3000L, null);
        AppStart.awaitStub();
        assertTrue(client.isAppRunning(GAME, user, false));
        client.killAllApps();
        assertFalse(client.isAppRunning(GAME, user, false));
    }

    @Test
    public void aGamesProviderIsAnsweredOnceItsStartingProcessPublishesIt() throws Exception {
        String authority = GAME + ".files";
        List<InstallResult> results = new ArrayList<>();
        ActivityInfoResolver.getInstance().install(TestApks.build(tmp.getRoot(), GAME, 1, true, "", "",
                        "<provider android:name=\".Files\" android:authorities=\"" + authority + "\"/>").getPath(),
                UpgradeMode.of(false, true, UpdateStrategy.FORCE_UPDATE), results::add);
        assertTrue(results.get(0) instanceof InstallResult.Success);
        // The game's process publishes its provider a moment after the engine started it.
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            ServiceRegistry.INSTANCE.addService(authority, new Binder());
        }).start();
        // processName is the game's package, so the lookup targets the game's process.
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.processName = GAME;
        ApfActivityManager client = ApfActivityManager.getInstance();
        assertNotNull(client.acquireProvider(ApfUserHandle.currentUserId(), info));
        // The binder is unregistered and all games are killed, so later tests do not find them.
        ServiceRegistry.INSTANCE.removeService(authority);
        client.killAllApps();
    }
}
