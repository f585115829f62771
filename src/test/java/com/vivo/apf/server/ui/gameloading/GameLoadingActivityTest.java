/*
 * Opens the game loading screen through its vcasual deep link and follows what it does with the
 * game the link names. It shows the privacy notice until the policy is agreed, then shows the
 * game's icon and name. It reinstalls a game installed under a different ABI, launches the game
 * through a stub activity, and finishes when the game is absent or its launch fails. Tests that
 * are not about the notice agree to the policy first; the notice tests leave it unagreed and drive
 * its buttons and link. Icon loading and the launch finish asynchronously, so those tests poll
 * with AppStart helpers while idling the main looper.
 */
package com.vivo.apf.server.ui.gameloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.apf.server.AppStart;
import com.vivo.casualgamecenter.core.base.BaseMVPActivity;
import com.vivo.casualgamecenter.core.base.WebActivity;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.BasePreferencesManager;
import com.vivo.game.pluginframework.GameLoadingProcessManager;
import com.vivo.game.pluginframework.R;
import com.vivo.game.pluginframework.TestApks;
import com.vivo.game.pluginframework.UpgradeMode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVMRuntime;

import java.io.File;
import java.io.FileOutputStream;

/** The loading screen, opened by a deep link as another app opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameLoadingActivityTest {
    private static final String GAME = "com.example.loading";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<GameLoadingActivity> open(String pkg) {
        return open(pkg, "");
    }

    /**
     * more is appended as-is to the query, so it must start with &. For example, open(GAME,
     * "&gameIcon=" + uri) ends the link with gameVersionCode=1&gameIcon= followed by the uri.
     * setup() runs the lifecycle through resume, so the notice or the loading has begun when this
     * returns.
     */
    private ActivityController<GameLoadingActivity> open(String pkg, String more) {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("vcasual://vivo.com/gameLoading?pkgName=" + pkg + "&gameName=Space&gameVersionCode=1" + more));
        return Robolectric.buildActivity(GameLoadingActivity.class, link).setup();
    }

    private void install() throws Exception {
        // Agreeing first keeps the privacy notice away; the game is then installed as version 1
        // with a forced update.
        BasePreferencesManager.Companion.setAgreePrivatePolicy();
        File apk = TestApks.build(tmp.getRoot(), GAME, 1, true);
        ActivityInfoResolver.getInstance().install(apk.getPath(),
                UpgradeMode.of(false, true, UpgradeMode.UpdateStrategy.FORCE_UPDATE), null);
    }

    private long installedAt() {
        // The lastUpdateTime of user 0's installed copy; the ABI test compares it to tell whether
        // opening the screen reinstalled the game.
        return ActivityInfoResolver.getInstance().getInstalledGame(GAME, 0).lastUpdateTime;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadsAndLaunchesAnInstalledGameUnderItsIcon() throws Exception {
        install();
        File icon = tmp.newFile("icon.png");
        // A solid red 48x48 PNG, passed in the link as the gameIcon file Uri.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(icon)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ActivityController<GameLoadingActivity> controller = open(GAME, "&gameIcon=" + Uri.fromFile(icon));
        GameLoadingActivity screen = controller.get();
        ImageView iconView = screen.findViewById(R.id.image_app_icon);
        // Each poll idles the main looper to run whatever the loader posted, until the view holds
        // a decoded bitmap.
        AppStart.await("the icon", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return iconView.getDrawable() instanceof BitmapDrawable;
        });
        // The view is drawn into a bitmap of its own size, so the check covers what is actually
        // displayed: red at the centre and the other given colour at the top middle.
        Bitmap shown = Bitmap.createBitmap(iconView.getWidth(), iconView.getHeight(), Bitmap.Config.ARGB_8888);
        iconView.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0xFFC4CAD6, shown.getPixel(shown.getWidth() / 2, 0));

        assertEquals("Space", ((TextView) screen.findViewById(R.id.text_app_name)).getText().toString());
        // The launch starts a stub activity whose target intent asks for floatBallType minGame;
        // the loading is then marked done and the screen is finishing.
        Intent stub = AppStart.awaitStub();
        assertTrue(android.app.Activity.class.isAssignableFrom(Class.forName(stub.getComponent().getClassName())));
        Intent game = stub.getParcelableExtra(ActivityInfoResolver.EXTRA_TARGET_INTENT);
        assertEquals("minGame", game.getStringExtra("floatBallType"));
        assertTrue(GameLoadingProcessManager.getInstance().isLoadingAlreadyDone());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGameInstalledForTheRunningAbiIsNotReinstalled() throws Exception {
        // The game is installed while the runtime reports 32-bit and the screen is opened under
        // 64-bit. That first open reinstalls, so lastUpdateTime increases; the 5 ms sleep keeps
        // the two times apart. A second open under the same ABI must leave the time unchanged.
        ShadowVMRuntime.setIs64Bit(false);
        install();
        ShadowVMRuntime.setIs64Bit(true);
        long before = installedAt();
        Thread.sleep(5);
        open(GAME);
        shadowOf(Looper.getMainLooper()).idle();
        long reinstalled = installedAt();
        assertTrue(reinstalled > before);

        open(GAME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reinstalled, installedAt());
    }

    @Test
    public void aGameThatIsNotInstalledEndsTheScreen() {
        BasePreferencesManager.Companion.setAgreePrivatePolicy();
        // With the policy agreed and the named game not installed, idling the looper ends the
        // screen.
        GameLoadingActivity screen = open("com.example.absent").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLaunchFailedBroadcastClosesTheScreen() {
        BasePreferencesManager.Companion.setAgreePrivatePolicy();
        ActivityController<GameLoadingActivity> controller = open("com.example.absent");
        GameLoadingActivity screen = controller.get();
        // The client broadcast with task GAME_LAUNCH_FAILED must close the screen once the looper
        // runs its receiver.
        screen.sendBroadcast(new Intent("com.vivo.apf.client.BROADCAST")
                .putExtra("task", "com.vivo.apf.sdk.action.GAME_LAUNCH_FAILED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePolicyNoticeComesFirstAndDecliningCloses() {
        // No agreement is stored here, so the notice shows and the screen stays open until its
        // negative button is clicked.
        GameLoadingActivity screen = open(GAME).get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(screen.isFinishing());
        notice.findViewById(R.id.negativeButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void agreeingToThePolicyStoresItStartsTheSdksAndTheScreen() throws Exception {
        // startServer points the app at the replacement server through a system property, so the
        // tracker's reports reach it.
        com.vivo.apf.replacement.ReplacementServer server = com.vivo.apf.server.AppStart.startServer();
        GameLoadingActivity screen = open(GAME).get();
        Dialog notice = ShadowDialog.getLatestDialog();
        CharSequence text = ((TextView) notice.findViewById(R.id.message)).getText();
        android.text.Spanned spanned = (android.text.Spanned) text;
        // The notice text holds exactly one clickable span between SPAN_START and SPAN_END.
        assertEquals(1, spanned.getSpans(BaseMVPActivity.SPAN_START, BaseMVPActivity.SPAN_END, android.text.style.ClickableSpan.class).length);

        notice.findViewById(R.id.positiveButton).performClick();
        assertTrue(BasePreferencesManager.Companion.isAgreePrivatePolicy());
        // The tracker it started sends the page's events with the app's tracker id.
        com.vivo.analytics.web.BaseReportCommand event = new com.vivo.analytics.web.ReportSingleImmeCommand(screen, null);
        // doParser reads event_id and params from the JSON and doExcute sends the event.
        // awaitReport then polls the server for up to ten seconds for a report naming it, and that
        // report must carry the quoted tracker id.
        event.doParser(new org.json.JSONObject("{\"event_id\":\"agreed\",\"params\":{}}"));
        event.doExcute();
        assertTrue(com.vivo.apf.server.AppStart.awaitReport(server, "\"agreed\"").contains("\"YOUR_TRACKER_APP_ID\""));
        server.stop();
        // After the agreement, the screen goes on to show the game's name from the link.
        assertEquals("Space", ((TextView) screen.findViewById(R.id.text_app_name)).getText().toString());

        // A second open shows no new notice: the latest dialog is still the first one.
        open(GAME);
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDataPolicyLinkOpensThePolicyPageWithNoNoticeOnTop() {
        GameLoadingActivity screen = open(GAME).get();
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView message = notice.findViewById(R.id.message);
        ((android.text.Spanned) message.getText()).getSpans(BaseMVPActivity.SPAN_START, BaseMVPActivity.SPAN_END, android.text.style.ClickableSpan.class)[0].onClick(message);

        // Clicking the span starts a page that, built as a WebActivity, loads POLICY_URL; no new
        // notice dialog appears on top of it.
        Intent page = shadowOf(screen).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(BaseMVPActivity.POLICY_URL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertSame(notice, ShadowDialog.getLatestDialog());
    }
}
