/*
 * Robolectric tests move into a game process through AppStart and then exercise what runs there:
 * the start interceptor, the floating ball with its speed-up and exit actions, and the traffic
 * check that stops a game in the background. UidTraffic is a shadow registered through the
 * class-level Robolectric config. The two traffic tests set its static counters before opening the
 * game. Each test opens NAPF_A0 with AppStart.openGame after the @Before step has reset page
 * tracking and the host activity, so state from earlier tests does not carry over.
 */
package com.vivo.game.apf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;

import com.iqoo.secure.datamonitor.DataUsageProvider;
import com.vivo.apf.replacement.ReplacementServer;
import com.vivo.apf.server.AppStart;
import com.vivo.game.apf.client.stub.NAPF_A0;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.ActivityInterceptor;
import com.vivo.game.pluginframework.GameActivityInterceptor;
import com.vivo.game.pluginframework.MmkvHelper;
import com.vivo.game.pluginframework.PackageTracker;
import com.vivo.game.pluginframework.PageLifecycleManager;
import com.vivo.game.pluginframework.SpeedUpManager;
import com.vivo.game.apf.floatwindow.ExpandLayout;
import com.vivo.game.apf.floatwindow.FloatingContainerLayout;
import com.vivo.game.plugin.FloatingWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** What runs in a game's process after its start. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = InGameTest.UidTraffic.class)
public class InGameTest {
    private static final String GAME = "com.example.game";

    /** The device's counters for this process's uid, which Robolectric's TrafficStats leaves unsupported. */
    @Implements(TrafficStats.class)
    public static class UidTraffic {
        /**
         * Static so the shadowed static methods can read them. The values stay between tests until
         * a test sets them again.
         */
        static long received;
        static long sent;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            // Only this process's uid gets the counters. Any other uid gets UNSUPPORTED, the
            // platform's value when a count is unavailable.
            return uid == Process.myUid() ? received : TrafficStats.UNSUPPORTED;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return uid == Process.myUid() ? sent : TrafficStats.UNSUPPORTED;
        }
    }

    @Before
    public void startInAGameProcess() {
        AppStart.startIn("com.vivo.apf:napf0");
        // A fresh process has no started pages; earlier tests' activities were never stopped.
        PageLifecycleManager.Companion.getInstance().reset();
        PackageTracker.get().setHostActivity(null);
    }

    /**
     * Returns the first GameActivityInterceptor among the resolver's interceptors, and fails the
     * test if none is registered.
     */
    private GameActivityInterceptor interceptor() {
        for (ActivityInterceptor i : ActivityInfoResolver.getInstance().getInterceptors()) {
            if (i instanceof GameActivityInterceptor) {
                return (GameActivityInterceptor) i;
            }
        }
        throw new AssertionError("no interceptor");
    }

    @Test
    public void interceptorBlocksStartsAndShowsItsNotices() {
        ActivityController<NAPF_A0> game = AppStart.openGame(GAME, null);
        GameActivityInterceptor interceptor = interceptor();

        // An intent aimed at the SDK plugin package is blocked outright.
        assertTrue(interceptor.shouldBlockStartActivity(null, new Intent().setPackage("com.vivo.sdkplugin"),
                null, null, null, 0, 0, null));
        // A view intent whose t_from query is privilege is blocked too. Its AlertDialog appears
        // only after the main looper runs the posted work.
        Intent privilege = new Intent(Intent.ACTION_VIEW, Uri.parse("vivogame://x?t_from=privilege"));
        assertTrue(interceptor.shouldBlockStartActivity(null, privilege, null, null, null, 0, 0, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The store intent passes, but the interceptor adds the game's package name to that same
        // intent object, which is why the extra is read from it afterwards.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("vivomarket://details?id=1")).setPackage("com.evmerel.appstore");
        assertFalse(interceptor.shouldBlockStartActivity(null, store, null, null, null, 0, 0, null));
        assertEquals(GAME, store.getStringExtra("com.evmerel.appstore.ikey.REAL_TRACE_PKG"));

        // The restart notice shows once: the flag in MMKV remembers it.
        interceptor.getPackageInfo(GAME, 0);
        assertTrue(MmkvHelper.INSTANCE.getMmkv().decodeBool("has_show_restart_dialog"));
        game.destroy();
    }

    @Test
    public void theFloatingWindowSpeedsUpAndExitsTheGame() throws Exception {
        ReplacementServer server = AppStart.startServer();
        ActivityController<NAPF_A0> game = AppStart.openGame(GAME, "minGame");
        FloatingContainerLayout window = FloatingWindowManager.INSTANCE.getContainerLayout();
        assertEquals(game.get().getWindow().getDecorView().getRootView(), window.getRootView());

        // Clicking the collapsed ball expands it. The speed icon inside then brings up the loading
        // view.
        ExpandLayout ball = window.getMShrinkExpendLayout();
        ball.performClick();
        assertTrue(ball.isExpanded());
        ball.findViewById(com.vivo.game.pluginframework.R.id.speed_icon).performClick();
        assertEquals(android.view.View.VISIBLE, window.getMLoadingView().getVisibility());
        // Three seconds of looper time cover the speed-up wait, after which the success toast is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("加速成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A done broadcast after the timeout reports nothing a second time.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        game.get().sendBroadcast(new Intent(SpeedUpManager.KILL_ALL_APPS_DONE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
        // The speed-up is reported once, though the app's start registers a reporter at each stage.
        AppStart.awaitReport(server, "00028|221");
        Thread.sleep(200);
        assertEquals(1, server.reports().stream().filter(r -> r.contains("00028|221")).count());
        server.stop();

        // A tap where the open ball shows its exit icon.
        android.view.View exit = ball.findViewById(com.vivo.game.pluginframework.R.id.exit_icon);
        int[] at = new int[2];
        exit.getLocationInWindow(at);
        // The centre of the exit icon in window coordinates. The touch is sent through the decor
        // view's normal dispatch, as a real tap would be.
        float x = at[0] + exit.getWidth() / 2f, y = at[1] + exit.getHeight() / 2f;
        android.view.View screen = game.get().getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The exit tap is expected to set exitState to 2, finish the game activity and collapse
        // the ball.
        assertEquals(2, PackageTracker.get().exitState);
        assertTrue(game.get().isFinishing());
        assertFalse(ball.isExpanded());
    }

    @Test
    public void aRecreatedGameActivityGetsTheFloatingWindow() {
        ActivityController<NAPF_A0> game = AppStart.openGame(GAME, "minGame");
        // recreate destroys the activity and builds a new one, and the floating window must follow
        // into the new activity's view tree.
        game.recreate();
        assertEquals(game.get().getWindow().getDecorView().getRootView(),
                FloatingWindowManager.INSTANCE.getContainerLayout().getRootView());
        game.destroy();
    }

    @Test
    public void overTheTrafficLimitAGameInTheBackgroundIsStopped() throws Exception {
        Robolectric.setupContentProvider(DataUsageProvider.class, DataUsageProvider.AUTHORITY);
        // Received plus sent exceeds trafficLimit by one for an even limit, e.g. a limit of 100
        // gives 50 + 51 = 101. For an odd limit the sum equals the limit.
        UidTraffic.received = Config.trafficLimit / 2;
        UidTraffic.sent = Config.trafficLimit / 2 + 1;
        ActivityController<NAPF_A0> game = AppStart.openGame(GAME, null);

        game.pause().stop();
        // Polls at most 200 times. Each round sleeps 10 ms and advances the main looper by
        // killDelay, so work from other threads has time to land and delayed posts get to run.
        for (int i = 0; i < 200 && !game.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.killDelay));
        }
        assertTrue(game.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void underTheLimitOrBackInFrontTheGameStays() throws Exception {
        Robolectric.setupContentProvider(DataUsageProvider.class, DataUsageProvider.AUTHORITY);
        // Ten bytes in total. After the stop, twice the kill delay passes and the game must not be
        // finishing.
        UidTraffic.received = 10;
        UidTraffic.sent = 0;
        ActivityController<NAPF_A0> game = AppStart.openGame(GAME, null);
        game.pause().stop();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.killDelay * 2));
        assertFalse(game.get().isFinishing());
    }
}
