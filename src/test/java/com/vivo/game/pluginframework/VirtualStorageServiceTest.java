/*
 * Checks the virtual storage service's per-user settings for one game through its AIDL interface.
 * The test sets the state and path for user 0 and empties the in-memory configs. It then reloads
 * them with a new StoragePersistenceLayer, expecting the persisted values back, and toggles the
 * state once more. Finally it expects IllegalStateException for a user id that UserManagerService
 * reports as missing.
 */
package com.vivo.game.pluginframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vivo.game.plugin.UserManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's virtual storage service as a client reaches it through its binder. */
@RunWith(RobolectricTestRunner.class)
public class VirtualStorageServiceTest {
    private static final String GAME = "com.example.game";

    @Test
    public void settingsOfAUserSurviveAReloadAndUnknownUsersAreRefused() throws Exception {
        VirtualStorageService service = VirtualStorageService.Companion.getInstance();
        // The service object itself is passed as the binder, so the client calls it through the
        // generated interface.
        IVirtualStorageService client = IVirtualStorageService.Stub.asInterface(service);

        client.setVirtualStorageState(GAME, 0, false);
        client.setVirtualStorage(GAME, 0, "/data/vs/" + GAME);
        assertFalse(client.isVirtualStorageEnable(GAME, 0));
        assertEquals("/data/vs/" + GAME, client.getVirtualStorage(GAME, 0));

        // A fresh persistence layer reads the file the service wrote back into emptied settings.
        synchronized (service.getConfigs()) {
            service.getConfigs().clear();
            new StoragePersistenceLayer(service).read();
        }
        assertFalse(client.isVirtualStorageEnable(GAME, 0));
        assertEquals("/data/vs/" + GAME, client.getVirtualStorage(GAME, 0));
        client.setVirtualStorageState(GAME, 0, true);
        assertTrue(client.isVirtualStorageEnable(GAME, 0));

        int unknown = 42;
        // This confirms 42 is not a user, so the exceptions below come from the unknown user and
        // not from some other failure.
        assertFalse(UserManagerService.get().exists(unknown));
        assertThrows(IllegalStateException.class, () -> client.isVirtualStorageEnable(GAME, unknown));
        assertThrows(IllegalStateException.class, () -> client.setVirtualStorage(GAME, unknown, "/x"));
    }
}
