// Stand-in for the image SDK's settings (outside code, not served).
package com.vivo.game.pluginframework;

public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    private boolean enabled = true;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
