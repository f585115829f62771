package com.vivo.game.pluginframework;

import android.content.Intent;
import android.content.pm.ComponentInfo;

/**
 * Helpers for games' components and the intents sent on their behalf.
 */
public final class ComponentUtils {
    /** The engine uid of the game a broadcast is sent for. */
    public static final String EXTRA_UID = "apf_|_uid_";

    private ComponentUtils() {}

    /**
     * The process the component runs in: its own process name, or its package's when it names
     * none (the platform's default). The component remembers the value.
     */
    public static String getComponentKey(ComponentInfo info) {
        String processName = info.processName;
        if (processName == null) {
            processName = info.packageName;
            info.processName = processName;
        }
        return processName;
    }

    /**
     * A copy of a game's broadcast that the host sends for it, carrying the game's uid and user
     * (as ApfActivityManagerService.sendBroadcastAsUser does). Null when the intent names neither
     * an action nor a component, so no receiver could take it.
     */
    public static Intent buildBroadcastIntent(Intent intent, int uid, int userId) {
        if (intent == null || (intent.getAction() == null && intent.getComponent() == null)) {
            return null;
        }
        Intent broadcast = new Intent(intent);
        broadcast.putExtra(EXTRA_UID, uid);
        broadcast.putExtra(ActivityInfoResolver.EXTRA_USER_ID, userId);
        return broadcast;
    }
}
