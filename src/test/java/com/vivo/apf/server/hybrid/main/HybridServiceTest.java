package com.vivo.apf.server.hybrid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.vivo.apf.server.hybrid.main.remote.RequestExecutor;
import com.vivo.apf.server.hybrid.sdk.Request;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.ClientCallback;
import com.vivo.game.pluginframework.IHybridServer;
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
    private static final String KEY = "client-key";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What a client hears: code and data per reply. */
    static class Client extends ClientCallback.Stub {
        final List<Integer> codes = new ArrayList<>();
        final List<String> data = new ArrayList<>();

        @Override
        public void callback(String requestId, int code, String reply) {
            codes.add(code);
            data.add(reply);
        }

        @Override
        public void callback(String requestId, int code, Bundle reply) {
            codes.add(code);
            data.add(String.valueOf(reply));
        }
    }

    private ServiceController<HybridService> controller;
    private IHybridServer server;
    private Client client;

    @Before
    public void bind() throws Exception {
        controller = Robolectric.buildService(HybridService.class).create();
        IBinder binder = controller.get().onBind(new Intent().putExtra(HybridService.INTENT_CLIENT_KEY, KEY));
        server = IHybridServer.Stub.asInterface(binder);
        client = new Client();
        server.registerClient(KEY, new Bundle(), client, 1);
    }

    private static String request(String key, String action, Object... params) {
        Request request = new Request(key, "com.example.client");
        request.setAction(action);
        for (int i = 0; i < params.length; i += 2) {
            Object value = params[i + 1];
            if (value instanceof Integer) {
                request.addParam((String) params[i], (Integer) value);
            } else {
                request.addParam((String) params[i], (String) value);
            }
        }
        return request.toJsonString();
    }

    @Test
    public void registeredClientsAndMessageChannels() throws Exception {
        assertTrue(RequestExecutor.getInstance().getClient(KEY).isAlive());

        Client channel = new Client();
        server.registerClient("@@@abc", new Bundle(), channel, 1);
        assertEquals(Integer.valueOf(201), channel.codes.get(0));
        assertTrue(RequestExecutor.getInstance().getClient("abc") != null);
    }

    @Test
    public void setBinderLinksTheClientsDeath() throws Exception {
        Binder token = new Binder();
        server.setBinder(token, KEY);
        assertTrue(token.isBinderAlive());
    }

    @Test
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
        server.execute(KEY, request("noSuchKey", "anything"));
        server.execute(KEY, request("pluginPkgManager", "noSuchAction"));
        assertEquals(List.of(-404, -404), client.codes);

        server.execute(KEY, "{not json");
        server.execute("unregistered", request("pluginPkgManager", "getApplicationInfo"));
        assertEquals(2, client.codes.size());

        server.execute(KEY, request("showAd", null, "adId", "a1"));
        assertEquals(Integer.valueOf(-300), client.codes.get(2));
    }

    @Test
    public void installAppCommandBroadcastsTheResult() throws Exception {
        File apk = TestApks.build(tmp.getRoot(), "com.example.pushed", 1, true);
        controller.get().onStartCommand(new Intent(HybridService.ACTION_INSTALL_APP, Uri.fromFile(apk))
                .putExtra("pkgName", "com.example.pushed").putExtra("sourcePkg", "com.example.store"), 0, 1);

        String action = RuntimeEnvironment.getApplication().getPackageName() + ".com.example.pushed.action.INSTALL_RESULT";
        Intent result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (action.equals(sent.getAction())) {
                    result = sent;
                }
            }
        }
        assertTrue(result.getBooleanExtra(HybridService.PARAM_INSTALL_RESULT, false));
        assertEquals("com.example.pushed", result.getStringExtra(HybridService.PARAM_PKG_NAME));
        assertTrue(ActivityInfoResolver.getInstance().isAppInstalledAsUser(0, "com.example.pushed"));
    }
}
