/*
 * Drives the ActivityInfoResolver singleton with small APKs packed by TestApks. The tests cover
 * install under each UpdateStrategy, install from a file path or a Uri, broken and missing files,
 * per-user install and uninstall, queries and a launch. The engine is one instance shared by all
 * tests. For that reason, each test first uninstalls both package names, so no game is left over
 * from an earlier test. The install helper requires the callback to have fired exactly once by the
 * time install returns.
 */
package com.vivo.game.pluginframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.vivo.apf.server.AppStart;
import com.vivo.game.plugin.PackageRegistry;
import com.vivo.game.plugin.PathManager;
import com.vivo.game.pluginframework.UpgradeMode.UpdateStrategy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The engine through ActivityInfoResolver, as the app sets it up at its start. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private static final String GAME = "com.example.game";
    private static final String OTHER = "com.example.other";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final ActivityInfoResolver engine = ActivityInfoResolver.getInstance();
    private File v1;
    private File v2;

    @Before
    public void packGames() throws Exception {
        // v1 and v2 land in different work folders, such as com.example.game-1 and
        // com.example.game-2, so both APKs exist at the same time.
        v1 = TestApks.build(tmp.getRoot(), GAME, 1, true);
        v2 = TestApks.build(tmp.getRoot(), GAME, 2, true);
        // The boolean results are ignored, because either package may or may not be installed when
        // a test starts.
        engine.uninstallPackage(GAME);
        engine.uninstallPackage(OTHER);
    }

    private InstallResult install(File apk, UpdateStrategy strategy) {
        List<InstallResult> results = new ArrayList<>();
        engine.install(apk.getPath(), UpgradeMode.of(false, true, strategy), results::add);
        // Exactly one result must be present right after install returns; a callback that came
        // later or more than once would fail here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void installCopiesRecordsAndPersistsTheGame() throws Exception {
        InstallResult result = install(v1, UpdateStrategy.COMPARE_VERSION);

        assertTrue(result instanceof InstallResult.Success);
        assertTrue(((InstallResult.Success) result).isNewInstall());
        assertEquals(GAME, result.getPkgName());
        File stored = PathManager.getBaseApkFile(GAME);
        // The stored base APK must be a byte-for-byte copy of the source, not a re-encoded file.
        assertArrayEquals(Files.readAllBytes(v1.toPath()), Files.readAllBytes(stored.toPath()));
        InstalledGame game = engine.getInstalledGame(GAME, 0);
        assertEquals(GAME, game.packageName);
        assertEquals(0, game.appMode);
        assertTrue(game.lastUpdateTime > 0);

        // The next start's engine reads the game back from its persistence file.
        synchronized (PackageRegistry.class) {
            PackageRegistry.packages.clear();
        }
        AppStart.startIn("com.vivo.apf");
        assertEquals(1, PackageRegistry.getPackage(GAME).versionCode);
    }

    @Test
    public void upgradeStrategiesDecideOverAnInstalledGame() throws Exception {
        // Version 2 is installed first, so every later call meets an existing game.
        install(v2, UpdateStrategy.COMPARE_VERSION);

        // Installing version 1 over version 2 under COMPARE_VERSION fails with the engine's
        // update-failure message.
        InstallResult older = install(v1, UpdateStrategy.COMPARE_VERSION);
        assertEquals("更新失败", ((InstallResult.Failure) older).getErrorMsg());
        // TERMINATE_IF_EXIST refuses even the same version 2, just because the package exists.
        assertTrue(install(v2, UpdateStrategy.TERMINATE_IF_EXIST) instanceof InstallResult.Failure);

        // IGNORE_NEW_VERSION reports success but is marked as skipped, and the installed
        // versionCode stays 2.
        InstallResult.Success ignored = (InstallResult.Success) install(v1, UpdateStrategy.IGNORE_NEW_VERSION);
        assertTrue(ignored.isSkipped());
        assertEquals(2, PackageRegistry.getPackage(GAME).versionCode);

        // FORCE_UPDATE replaces version 2 with the lower version 1 and counts as an upgrade, so
        // versionCode becomes 1.
        InstallResult.Success forced = (InstallResult.Success) install(v1, UpdateStrategy.FORCE_UPDATE);
        assertTrue(forced.isUpgrade());
        assertEquals(1, PackageRegistry.getPackage(GAME).versionCode);
    }

    @Test
    public void aBrokenFileOrAMissingPathFails() throws Exception {
        File broken = tmp.newFile("broken.apk");
        Files.write(broken.toPath(), "not an apk".getBytes());
        // A file that exists but cannot be parsed and a path that does not exist must give two
        // different failure messages.
        assertEquals("解析包失败", ((InstallResult.Failure) install(broken, UpdateStrategy.FORCE_UPDATE)).getErrorMsg());
        assertEquals("包不存在", ((InstallResult.Failure) install(new File(tmp.getRoot(), "none.apk"),
                UpdateStrategy.FORCE_UPDATE)).getErrorMsg());
        // Neither failed attempt may leave an installed record for user 0.
        assertNull(engine.getInstalledGame(GAME, 0));
    }

    @Test
    public void installFromAUri() {
        List<InstallResult> results = new ArrayList<>();
        // The Uri overload takes the package name as its own argument, next to the content.
        engine.install(Uri.fromFile(v2), GAME, UpgradeMode.of(false, true, UpdateStrategy.COMPARE_VERSION), results::add);

        assertTrue(results.get(0) instanceof InstallResult.Success);
        assertEquals(2, PackageRegistry.getPackage(GAME).versionCode);
        assertTrue(PathManager.getBaseApkFile(GAME).isFile());
    }

    @Test
    public void anOlderApkFromAUriLeavesTheInstalledApk() throws Exception {
        // OTHER is built without a launcher filter and in its own folder,
        // com.example.other-2-nolauncher.
        File newer = TestApks.build(tmp.getRoot(), OTHER, 2, false);
        install(newer, UpdateStrategy.COMPARE_VERSION);
        List<InstallResult> results = new ArrayList<>();
        engine.install(Uri.fromFile(TestApks.build(tmp.getRoot(), OTHER, 1, false)), OTHER,
                UpgradeMode.of(false, true, UpdateStrategy.COMPARE_VERSION), results::add);

        assertEquals("更新失败", ((InstallResult.Failure) results.get(0)).getErrorMsg());
        // The refused downgrade must not overwrite the stored APK, which still holds the version 2
        // bytes.
        assertArrayEquals(Files.readAllBytes(newer.toPath()), Files.readAllBytes(PathManager.getBaseApkFile(OTHER).toPath()));
    }

    @Test
    public void usersInstallAndUninstallPerUser() throws Exception {
        install(v1, UpdateStrategy.COMPARE_VERSION);
        ApfUserInfo guest = UserManager.getInstance().createUser("guest", 2);
        assertEquals("guest", UserManager.getInstance().getUserInfo(guest.getId()).getName());

        assertFalse(engine.isAppInstalledAsUser(guest.getId(), GAME));
        // Installing for the guest user is expected to reuse the APK already installed for user 0.
        assertTrue(engine.installPackageAsUser(guest.getId(), GAME));
        // The users come back in order: user 0 first, then the guest.
        assertArrayEquals(new int[]{0, guest.getId()}, engine.getInstalledUsers(GAME));

        File data = new File(PathManager.getUserDataDirectory(0, GAME), "save.dat");
        // The user's data folder may not exist yet, so it is created before the file.
        data.getParentFile().mkdirs();
        assertTrue(data.createNewFile());
        assertTrue(engine.cleanAppData(GAME, 0));
        assertFalse(data.exists());

        // The guest is removed first and user 0 stays. uninstallPackage then removes the game
        // entirely, and a second call finds nothing and returns false.
        assertTrue(engine.uninstallPackageAsUser(GAME, guest.getId()));
        assertArrayEquals(new int[]{0}, engine.getInstalledUsers(GAME));
        assertTrue(engine.uninstallPackage(GAME));
        assertNull(engine.getInstalledGame(GAME, 0));
        assertFalse(PathManager.getBaseApkFile(GAME).exists());
        assertFalse(engine.uninstallPackage(GAME));
    }

    @Test
    public void queriesAnswerForInstalledGames() throws Exception {
        install(v1, UpdateStrategy.COMPARE_VERSION);
        install(TestApks.build(tmp.getRoot(), OTHER, 1, false), UpdateStrategy.COMPARE_VERSION);

        assertTrue(engine.getInstalledApps(0).stream().anyMatch(g -> g.packageName.equals(OTHER)));
        assertTrue(engine.isPackageLaunchable(GAME));
        // GAME was packed with the MAIN/LAUNCHER filter and OTHER without it, which is what
        // decides launchability here.
        assertFalse(engine.isPackageLaunchable(OTHER));
        // The engine's own target SDK is expected to be 34, not the 30 written into the test APKs;
        // this call takes no package.
        assertEquals(34, engine.getTargetSdkVersion());
        assertFalse(engine.isAppLaunched(0, GAME));
    }

    @Test
    public void launchStartsTheGameInAStubProcess() throws Exception {
        install(v1, UpdateStrategy.COMPARE_VERSION);
        // The time recorder is started before the launch, so the launch is timed from its first
        // moment.
        engine.initTimeRecorder();
        List<String> heard = new ArrayList<>();
        LaunchCallback callback = new LaunchCallback() {
            @Override
            public void onLaunchSuccess() {
                heard.add("success");
            }

            @Override
            public void onLaunchFailed(String pkg, int errCode, String errMsg) {
                heard.add(pkg + ":" + errCode);
            }
        };

        engine.launchApp(GAME, 3000L, callback);

        Intent stub = AppStart.awaitStub();
        // The launch goes to the first slot, named by the prefix plus "0", and the game's own
        // activity travels as an extra in the next step.
        assertEquals(ActivityInfoResolver.STUB_ACTIVITY_PREFIX + "0", stub.getComponent().getClassName());
        Intent target = stub.getParcelableExtra(ActivityInfoResolver.EXTRA_TARGET_INTENT);
        assertEquals(GAME + ".MainActivity", target.getComponent().getClassName());
        assertEquals("success", heard.get(0));
        assertTrue(engine.isAppRunning(GAME, 0, false));
        assertTrue(engine.isAppLaunched(0, GAME));
        // Moving the Robolectric clock forward 5 seconds must show up as at least 5000 ms of use
        // time for the running game.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(engine.getUseTimeRecorder().getUseTime(GAME) >= 5000);

        engine.killAllApps();
        assertFalse(engine.isAppRunning(GAME, 0, false));
        // OTHER was uninstalled in @Before and never installed here, so the callback's second
        // entry is the not-installed error code.
        engine.launchApp(OTHER, 3000L, callback);
        assertEquals(OTHER + ":" + ActivityInfoResolver.LAUNCH_ERROR_NOT_INSTALLED, heard.get(1));
    }
}
