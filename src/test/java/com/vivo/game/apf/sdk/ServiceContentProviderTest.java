package com.vivo.game.apf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import androidx.core.app.BundleCompat;

import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.IActivityService;
import com.vivo.game.pluginframework.IPackageService;
import com.vivo.game.pluginframework.IServiceFetcher;
import com.vivo.game.pluginframework.IUserService;
import com.vivo.game.pluginframework.IVirtualStorageService;
import com.vivo.game.pluginframework.TestApks;
import com.vivo.game.pluginframework.UpgradeMode;
import com.vivo.game.pluginframework.VirtualEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The binder-service provider as a game's process reaches it: ContentResolver.call on its authority. */
@RunWith(RobolectricTestRunner.class)
public class ServiceContentProviderTest {
    private static final Uri PROVIDER = Uri.parse("content://com.vivo.apf.binder_shop");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private IServiceFetcher fetcher() {
        Bundle reply = RuntimeEnvironment.getApplication().getContentResolver().call(PROVIDER, "@", null, null);
        return IServiceFetcher.Stub.asInterface(BundleCompat.getBinder(reply, "apf_|_binder_"));
    }

    @Test
    public void theFetcherHandsOutAndChangesTheServices() throws Exception {
        IServiceFetcher fetcher = fetcher();
        for (String name : List.of("package", Context.ACTIVITY_SERVICE, Context.USER_SERVICE, "app", "job",
                Context.NOTIFICATION_SERVICE, Context.ACCOUNT_SERVICE, "content", "apf")) {
            assertNotNull(name, fetcher.getService(name));
        }
        Binder extra = new Binder();
        fetcher.addService("extra", extra);
        assertEquals(extra, fetcher.getService("extra"));
        fetcher.removeService("extra");
        assertNull(fetcher.getService("extra"));
    }

    @Test
    public void theFetchedServicesAnswerForAnInstalledGame() throws Exception {
        String game = "com.example.provided";
        File apk = TestApks.build(tmp.getRoot(), game, 2, true);
        ActivityInfoResolver.getInstance().install(apk.getPath(),
                UpgradeMode.of(false, true, UpgradeMode.UpdateStrategy.FORCE_UPDATE), null);
        IServiceFetcher fetcher = fetcher();

        IPackageService packages = IPackageService.Stub.asInterface(fetcher.getService("package"));
        assertEquals(game, packages.getApplicationInfo(game, 0, 0).packageName);
        assertEquals(2, packages.getPackageInfo(game, 0, 0).versionCode);

        IUserService users = IUserService.Stub.asInterface(fetcher.getService(Context.USER_SERVICE));
        assertEquals(0, users.getUsers().get(0).getId());

        IVirtualStorageService storage = IVirtualStorageService.Stub.asInterface(fetcher.getService("apf"));
        storage.setVirtualStorage(game, 0, "/vs/" + game);
        assertEquals("/vs/" + game, storage.getVirtualStorage(game, 0));

        IActivityService activities = IActivityService.Stub.asInterface(fetcher.getService(Context.ACTIVITY_SERVICE));
        assertEquals(Process.myPid(), activities.getSystemPid());
        ActivityInfoResolver.getInstance().launchApp(game, 1000L, null);
        com.vivo.apf.server.AppStart.awaitStub();
        assertTrue(activities.isAppRunning(game, 0, false));
        activities.killAppByPkg(game, -1);
        assertFalse(activities.isAppRunning(game, 0, false));
    }

    @Test
    public void initRunsOnceAndClearsOldGameProcessesWhenSet() {
        // A new process: nothing initialised yet, and an earlier run's game process still alive.
        ReflectionHelpers.setStaticField(ServiceContentProvider.class, "initialized", false);
        VirtualEngine.instance.setSettings(new VirtualEngine.Settings(false, true));
        ActivityManager.RunningAppProcessInfo old = new ActivityManager.RunningAppProcessInfo("com.vivo.apf:napf3", 4242, null);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(List.of(old));

        ServiceContentProvider provider = Robolectric.setupContentProvider(ServiceContentProvider.class, "com.vivo.apf.binder_shop");
        assertTrue(ShadowProcess.wasKilled(4242));
        assertTrue(ActivityInfoResolver.getInstance().isEngineStarted());
        assertTrue(VirtualEngine.Settings.Companion.load().isClearProcessesEnabled());
        assertFalse(provider.onCreate());
    }
}
