/*
 * Opens the app's smaller screens directly with the intents the app would use: the upgrade dialog
 * activity, the back-home screen and the permission screen. Each test checks what the screen shows
 * or starts, and that it then finishes. Where a screen posts its work to the main thread, the test
 * idles the main looper before asserting.
 */
package com.vivo.apf.server.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.apf.server.plugin.upgrade.DialogActivity;
import com.vivo.casualgamecenter.core.utils.permission.PermissionActivity;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.R;
import com.vivo.game.pluginframework.TestApks;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void upgradeDialogShowsTheApkAndItsInstallButtonInstalls() throws Exception {
        File apk = TestApks.build(tmp.getRoot(), "com.example.upgrade", 4, true);
        // The extras give the package, the APK path, the version text to show and the file size;
        // the dialog's version view must include "4.0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("pkgName", "com.example.upgrade").putExtra("apk_file_path", apk.getPath())
                .putExtra("apk_file_version", "4.0").putExtra("apk_file_size", apk.length());
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class, intent).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView version = dialog.findViewById(R.id.tv_version);
        assertTrue(version.getText().toString().contains("4.0"));

        // Clicking install queues work on the main thread. Idling lets the install finish, after
        // which the game is installed for user 0 and the activity is finishing.
        dialog.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ActivityInfoResolver.getInstance().isAppInstalledAsUser(0, "com.example.upgrade"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void upgradeDialogClosesWithoutExtras() {
        // Started with no extras, the activity finishes during setup.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backHomeGoesToTheHomeScreen() {
        // Setup alone starts an intent with the home category and finishes the activity.
        BackHomeActivity activity = Robolectric.buildActivity(BackHomeActivity.class).setup().get();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionScreenReturnsTheGrants() {
        List<String> heard = new ArrayList<>();
        // start() launches the permission screen, which the test builds from the started intent.
        // The test grants the permission on the shadow app and delivers a granted (0) result. The
        // callback must then hear exactly the requested permission, and the screen must finish.
        PermissionActivity.PermissionRequester.start(RuntimeEnvironment.getApplication(),
                new String[]{Manifest.permission.READ_PHONE_STATE}, permissions -> {
                    for (String p : permissions) {
                        heard.add(p);
                    }
                });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, started).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.get().onRequestPermissionsResult(PermissionActivity.REQUEST_CODE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), heard);
        assertTrue(controller.get().isFinishing());
    }
}
