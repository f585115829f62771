/*
 * Exercises the hybrid service as another app would. Before each test a fresh service is created
 * and bound with a client key, and a Client callback is registered under that key. Tests then send
 * request JSON through the IHybridServer binder interface and check the codes and data the
 * callback recorded. request() turns name/value pairs into a Request, and engine() wraps the
 * apfEngine case, asserting exactly one reply per call. Replies are read as soon as execute
 * returns; only the stub activity that a launch starts and the INSTALL_APP result broadcast are
 * awaited by polling.
 */
package com.vivo.apf.server.hybrid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.vivo.apf.server.hybrid.main.remote.RequestExecutor;
import com.vivo.apf.server.hybrid.sdk.HybridMessage;
import com.vivo.apf.server.hybrid.sdk.Request;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.ClientCallback;
import com.vivo.game.pluginframework.IHybridServer;
import com.vivo.game.pluginframework.ProcessModeHelper;
import com.vivo.game.pluginframework.TestApks;
import com.vivo.game.pluginframework.UpgradeMode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Another app's view: bind the service, register a callback, send requests. */
@RunWith(RobolectricTestRunner.class)
public class HybridServiceTest {
    private static final String GAME = "com.example.hybrid";
    /**
     * bind() passes this key both in the bind intent and to registerClient; a request executed
     * under any other unregistered key gets no reply on this client.
     */
    private static final String KEY = "client-key";

    /**
     * Holds the test APKs and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What a client hears: code and data per reply. */
    static class Client extends ClientCallback.Stub {
        /**
         * codes and data get one entry per reply from either overload, in arrival order, so index
         * n of each is the n-th reply. A client registered as a message channel has the 201
         * registration reply at index 0.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<String> data = new ArrayList<>();
        /**
         * Only the String overload fills this list, so its indexes match codes only while no
         * Bundle reply has arrived; it is read only for message channels.
         */
        final List<String> requests = new ArrayList<>();

        /**
         * For a message pushed to a channel, the request id is a whole Request JSON, which
         * messageChannelsSendAndUnregister parses back.
         */
        @Override
        public void callback(String requestId, int code, String reply) {
            requests.add(requestId);
            codes.add(code);
            data.add(reply);
        }

        /**
         * A Bundle reply is stored as the Bundle's string form and adds nothing to requests.
         */
        @Override
        public void callback(String requestId, int code, Bundle reply) {
            codes.add(code);
            data.add(String.valueOf(reply));
        }
    }

    /**
     * bind() rebuilds all three before every test, so each test starts with an empty Client.
     */
    private ServiceController<HybridService> controller;
    private IHybridServer server;
    private Client client;

    @Before
    public void bind() throws Exception {
        // create() runs onCreate, and onBind is called directly with the client key extra instead
        // of going through a ServiceConnection.
        controller = Robolectric.buildService(HybridService.class).create();
        IBinder binder = controller.get().onBind(new Intent().putExtra(HybridService.INTENT_CLIENT_KEY, KEY));
        // Every later call goes through the interface view of the returned binder, as another
        // app's calls would.
        server = IHybridServer.Stub.asInterface(binder);
        client = new Client();
        // Registering under the plain key gives no reply of its own: later tests expect the
        // client's first code to answer their first request.
        server.registerClient(KEY, new Bundle(), client, 1);
    }

    /**
     * Builds request JSON for the given request key and action from alternating name/value params.
     * Each value's runtime type picks the addParam overload: Integer, Boolean and String[] get
     * their own, and anything else is cast to String. A null value therefore passes as a String,
     * and any other type throws ClassCastException. An odd params length throws
     * ArrayIndexOutOfBoundsException. Example: request("apfEngine", "isAppInstalledAsUser",
     * "userId", 0, "pkgName", p) adds int userId=0 and String pkgName=p.
     */
    private static String request(String key, String action, Object... params) {
        Request request = new Request(key, "com.example.client");
        request.setAction(action);
        for (int i = 0; i < params.length; i += 2) {
            Object value = params[i + 1];
            if (value instanceof Integer) {
                request.addParam((String) params[i], (Integer) value);
            } else if (value instanceof Boolean) {
                request.addParam((String) params[i], (Boolean) value);
            } else if (value instanceof String[]) {
                request.addParam((String) params[i], (String[]) value);
            } else {
                request.addParam((String) params[i], (String) value);
            }
        }
        return request.toJsonString();
    }

    @Test
    public void registeredClientsAndMessageChannels() throws Exception {
        // The registration done in bind() leaves a live client in the executor singleton.
        assertTrue(RequestExecutor.getInstance().getClient(KEY).isAlive());

        Client channel = new Client();
        // A key starting with @@@ registers a message channel. It is answered at once with code
        // 201 and stored under the key without the prefix, so "@@@abc" is found as "abc".
        server.registerClient("@@@abc", new Bundle(), channel, 1);
        assertEquals(Integer.valueOf(201), channel.codes.get(0));
        assertTrue(RequestExecutor.getInstance().getClient("abc") != null);
    }

    @Test
    public void messageChannelsSendAndUnregister() throws Exception {
        Client a = new Client();
        Client b = new Client();
        server.registerClient("@@@a", new Bundle(), a, 1);
        server.registerClient("@@@b", new Bundle(), b, 1);
        // The message payload is HybridMessage JSON, and the receiver parses it back to read the
        // data.
        String message = new HybridMessage.Builder(7).data("hello").build().toJsonString();

        // Executed under channel a's id, so a is the sender: a gets code 0 and b gets a 200 push.
        // b's index 1 is read because index 0 of each list is the 201 registration reply.
        server.execute("a", request("sendMessage", null, "targetChannelId", "b", "message", message));
        assertEquals(List.of(201, 0), a.codes);
        assertEquals(List.of(201, 200), b.codes);
        Request received = Request.fromJsonString(b.requests.get(1));
        assertEquals(Request.REQUEST_RECEIVE_MESSAGE, received.getRequestKey());
        assertEquals("a", received.getString(Request.REQUEST_PARAM_SOURCE_CHANNEL_ID));
        assertEquals("hello", HybridMessage.fromJsonString(b.data.get(1)).getData());

        // Unregistering channel b answers a with "true" as its third entry. A later send to b gets
        // -604, and b's reply count stays at two.
        server.execute("a", request("unregisterMessageChannel", null, "sourceChannelId", "b"));
        assertEquals("true", a.data.get(2));
        server.execute("a", request("sendMessage", null, "targetChannelId", "b", "message", message));
        assertEquals(Integer.valueOf(-604), a.codes.get(3));
        assertEquals(2, b.codes.size());
    }

    @Test
    public void apfEngineStartsAndStopsTheForeground() throws Exception {
        // startForeground must post a notification titled APF on the channel named by
        // ProcessModeHelper.appMode. stopForeground must leave the foreground state and mark that
        // notification for removal.
        engine(0, "startForeground");
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("APF", shadowOf(shown).getContentTitle().toString());
        assertEquals(ProcessModeHelper.appMode, shown.getChannelId());
        assertFalse(shadowOf(controller.get()).isForegroundStopped());

        engine(0, "stopForeground");
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).getNotificationShouldRemoved());
    }

    public void pluginPackageManagerAnswersForAnInstalledGame() throws Exception {
        File apk = TestApks.build(tmp.getRoot(), GAME, 3, true);
        ActivityInfoResolver.getInstance().install(apk.getPath(),
                UpgradeMode.of(false, true, UpgradeMode.UpdateStrategy.FORCE_UPDATE), null);

        server.execute(KEY, request("pluginPkgManager", "getApplicationInfo", "pkgName", GAME, "flags", 0, "userId", 0));
        JSONObject info = new JSONObject(client.data.get(0));
        assertEquals(GAME, info.getString("packageName"));
        assertTrue(info.getString("sourceDir").endsWith("data/app/" + GAME + "/base.apk"));

        server.execute(KEY, request("pluginPkgManager", "getPkgInfo", "pkgName", GAME, "flags", 0, "userId", 0));
        assertEquals(3, new JSONObject(client.data.get(1)).getInt("versionCode"));

        server.execute(KEY, request("pluginPkgManager", "getDangerousPermissions", "pkgName", GAME));
        assertEquals("[]", client.data.get(2));
    }

    @Test
    public void unknownKeysActionsAndMalformedRequestsAreAnswered() throws Exception {
        // An unknown request key and an unknown action are both answered with -404.
        server.execute(KEY, request("noSuchKey", "anything"));
        server.execute(KEY, request("pluginPkgManager", "noSuchAction"));
        assertEquals(List.of(-404, -404), client.codes);

        // Neither a body that is not JSON nor a request under an unregistered client key produces
        // a reply here, so the count stays at two.
        server.execute(KEY, "{not json");
        server.execute("unregistered", request("pluginPkgManager", "getApplicationInfo"));
        assertEquals(2, client.codes.size());

        // showAd is answered with -300, recorded as the third code.
        server.execute(KEY, request("showAd", null, "adId", "a1"));
        assertEquals(Integer.valueOf(-300), client.codes.get(2));
    }

    /** Sends an apfEngine request and returns the reply's data; the code must be the expected one. */
    private String engine(int expectedCode, String action, Object... params) throws Exception {
        // Replies are counted first, so the next assertion proves the request produced exactly one
        // reply before execute returned. Example: engine(0, "isPackageLaunchable", "pkgName", pkg)
        // fails unless one reply with code 0 arrives, and then returns its data, such as "true".
        int before = client.codes.size();
        server.execute(KEY, request("apfEngine", action, params));
        assertEquals(before + 1, client.codes.size());
        assertEquals(Integer.valueOf(expectedCode), client.codes.get(before));
        return client.data.get(before);
    }

    @Test
    public void apfEngineInstallsLaunchesQueriesAndUninstalls() throws Exception {
        String pkg = "com.example.engine";
        // A version 5 APK; launchApp below passes the same version as the string "5".
        File apk = TestApks.build(tmp.getRoot(), pkg, 5, true);
        // A first install reports both success and isNewInstall.
        JSONObject installed = new JSONObject(engine(0, "installApp", "path", apk.getPath(), "useSourceLocationFile", false));
        assertTrue(installed.getBoolean("success"));
        assertTrue(installed.getBoolean("isNewInstall"));

        JSONObject info = new JSONObject(engine(0, "getInstalledAppInfo", "pkgName", pkg, "flags", 0));
        assertEquals(pkg, info.getString("packageName"));
        // The app id is at least 10000, and for user 0 the uid equals it.
        assertTrue(info.getInt("appId") >= 10000);
        assertEquals(info.getInt("appId"), info.getInt("uid"));
        assertTrue(engine(0, "getInstalledApps", "flags", 0).contains(pkg));
        // User 0 is the only user holding the package, returned as a JSON array.
        assertEquals("[0]", engine(0, "getPkgInstalledUsers", "pkgName", pkg));
        assertEquals("true", engine(0, "isAppInstalledAsUser", "userId", 0, "pkgName", pkg));
        assertEquals("true", engine(0, "isPackageLaunchable", "pkgName", pkg));
        // getTargetSdkVersion takes no package and answers "34".
        assertEquals("34", engine(0, "getTargetSdkVersion"));
        // The path comes back JSON-quoted, hence the closing quote in the expected suffix.
        assertTrue(engine(0, "getApkPath", "pkgName", pkg, "appMode", 0).endsWith(pkg + "/base.apk\""));

        // Sent through execute directly, so any reply it gives is not counted; it comes before
        // launchApp and getUseTime.
        server.execute(KEY, request("apfEngine", "initTimeRecorder"));
        assertTrue(new JSONObject(engine(0, "launchApp", "pkgName", pkg, "gameVersionCode", "5")).getBoolean("success"));
        // launchApp can reply before its stub activity is started off the main thread, so the test
        // waits for the stub before asking whether the game is running.
        com.vivo.apf.server.AppStart.awaitStub();
        assertEquals("true", engine(0, "isAppRunning", "pkgName", pkg));
        assertEquals("true", engine(0, "isLaunched", "userId", 0, "pkgName", pkg));
        engine(0, "getUseTime", "pkgName", pkg);
        // killAllApps is not reply-checked; afterwards the game no longer counts as running.
        server.execute(KEY, request("apfEngine", "killAllApps"));
        assertEquals("false", engine(0, "isAppRunning", "pkgName", pkg));

        assertEquals("true", engine(0, "cleanAppData", "pkgName", pkg, "userId", 0));
        assertEquals("true", engine(0, "uninstallPackage", "pkgName", pkg));
        assertEquals("false", engine(0, "isAppInstalledAsUser", "userId", 0, "pkgName", pkg));
        // Once the game is uninstalled, a launch fails with code -220 and errCode
        // LAUNCH_ERROR_NOT_INSTALLED.
        JSONObject failed = new JSONObject(engine(-220, "launchApp", "pkgName", pkg, "gameVersionCode", "5"));
        assertEquals(ActivityInfoResolver.LAUNCH_ERROR_NOT_INSTALLED, failed.getInt("errCode"));
        // Installing from a path that does not exist fails with -211 and success false.
        assertFalse(new JSONObject(engine(-211, "installApp", "path", "/no/such.apk", "useSourceLocationFile", false))
                .getBoolean("success"));
    }

    @Test
    public void apfEngineUsersHostAndPermissions() throws Exception {
        // createUser returns the new user's JSON, and that user's id reads back the same name.
        JSONObject user = new JSONObject(engine(0, "createUser", "userName", "guest"));
        assertEquals("guest", new JSONObject(engine(0, "getUserInfo", "userId", user.getInt("id"))).getString("name"));
        assertEquals("true", engine(0, "isHostPackageName", "pkgName", RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals("false", engine(0, "isVivoRoomType"));
        // The service runs in the test's own process here, so the pid matches.
        assertEquals(String.valueOf(android.os.Process.myPid()), engine(0, "getSystemPid"));
        // getAppStorageSize answers with code -250 and data "0".
        assertEquals("0", engine(-250, "getAppStorageSize"));

        String[] phone = {android.Manifest.permission.READ_PHONE_STATE};
        // checkPermissions follows the app's own grants: false until the shadow grants
        // READ_PHONE_STATE, true afterwards.
        assertEquals("false", engine(0, "checkPermissions", "permissions", phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(phone);
        assertEquals("true", engine(0, "checkPermissions", "permissions", phone));
        // isCheckPermissionRequired is true for target SDK 34 and false for 22.
        assertEquals("true", engine(0, "isCheckPermissionRequired", "targetSdkVersion", 34));
        assertEquals("false", engine(0, "isCheckPermissionRequired", "targetSdkVersion", 22));

        // requestPermission starts a screen that carries the client key. The reply, code 0, goes
        // out only when that screen receives the permission result, and the screen then finishes.
        // The 0 in the result array is PackageManager.PERMISSION_GRANTED.
        server.execute(KEY, request("apfEngine", "requestPermission"));
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KEY, screen.getStringExtra("clientKey"));
        int before = client.codes.size();
        com.vivo.apf.server.ui.PermissionActivity asking =
                Robolectric.buildActivity(com.vivo.apf.server.ui.PermissionActivity.class, screen).setup().get();
        asking.onRequestPermissionsResult(com.vivo.apf.server.ui.PermissionActivity.REQUEST_CODE, phone, new int[]{0});
        assertEquals(before + 1, client.codes.size());
        assertEquals(Integer.valueOf(0), client.codes.get(before));
        assertTrue(asking.isFinishing());
    }

    @Test
    public void aGameDeclaringItsOwnPermissionsInstalls() throws Exception {
        String pkg = "com.example.permitted";
        String perm = pkg + ".PLAY";
        // The manifest adds a permission group, a dangerous permission in the game's own namespace
        // and a uses-permission for it.
        File apk = TestApks.build(tmp.getRoot(), pkg, 1, true, "", "<permission-group android:name=\"" + pkg + ".GROUP\"/>"
                + "<permission android:name=\"" + perm + "\" android:protectionLevel=\"dangerous\"/>"
                + "<uses-permission android:name=\"" + perm + "\"/>");
        assertTrue(new JSONObject(engine(0, "installApp", "path", apk.getPath(), "useSourceLocationFile", false))
                .getBoolean("success"));

        // The install reply is at data index 0, so the permission list is at index 1 and must
        // contain only the declared permission.
        server.execute(KEY, request("pluginPkgManager", "getDangerousPermissions", "pkgName", pkg));
        assertEquals("[\"" + perm + "\"]", client.data.get(1));
    }

    /** Sends INSTALL_APP as a store does and waits for the result broadcast. */
    private Intent installAppCommand(Uri apk, String pkg) throws Exception {
        // Sends INSTALL_APP with the APK Uri as the intent data, as a store would.
        controller.get().onStartCommand(new Intent(HybridService.ACTION_INSTALL_APP, apk)
                .putExtra("pkgName", pkg).putExtra("sourcePkg", "com.example.store"), 0, 1);

        // The host package, the game package and .action.INSTALL_RESULT are joined with dots. For
        // host h and game p the action is "h.p.action.INSTALL_RESULT".
        String action = RuntimeEnvironment.getApplication().getPackageName() + "." + pkg + ".action.INSTALL_RESULT";
        Intent result = null;
        // Polls every 20 ms, up to 200 times (about four seconds). Each pass rescans all
        // broadcasts, so the last match is kept. If none arrives, the method returns null and the
        // caller's asserts throw.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (action.equals(sent.getAction())) {
                    result = sent;
                }
            }
        }
        return result;
    }

    @Test
    public void installAppCommandBroadcastsTheResult() throws Exception {
        // A readable APK sent this way is installed for user 0, and the broadcast reports true
        // with the package name.
        File apk = TestApks.build(tmp.getRoot(), "com.example.pushed", 1, true);
        Intent result = installAppCommand(Uri.fromFile(apk), "com.example.pushed");
        assertTrue(result.getBooleanExtra(HybridService.PARAM_INSTALL_RESULT, false));
        assertEquals("com.example.pushed", result.getStringExtra(HybridService.PARAM_PKG_NAME));
        assertTrue(ActivityInfoResolver.getInstance().isAppInstalledAsUser(0, "com.example.pushed"));
    }

    @Test
    public void installAppCommandWithAUriThatCannotBeOpenedAnswersAFailure() throws Exception {
        // A file Uri pointing at a file that was never created yields a false result with exactly
        // this failure message.
        Intent result = installAppCommand(Uri.fromFile(new File(tmp.getRoot(), "gone.apk")), "com.example.gone");
        assertFalse(result.getBooleanExtra(HybridService.PARAM_INSTALL_RESULT, true));
        assertEquals("包不存在", result.getStringExtra(HybridService.PARAM_INSTALL_FAILURE_ERROR_MSG));
    }
}
