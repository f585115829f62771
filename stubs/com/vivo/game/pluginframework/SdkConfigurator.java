// Stand-in for the image SDK's configurator (outside code, not served): the app configures it at
// its start; the stand-in has no loader for the settings to steer, so it takes them and keeps none.
package com.vivo.game.pluginframework;

public final class SdkConfigurator {
    private static final SdkConfigurator INSTANCE = new SdkConfigurator();

    public static SdkConfigurator getInstance() {
        return INSTANCE;
    }

    public void configure(boolean debug, int threadCount) {
    }

    public void setImageLoaderConfig(ImageLoaderConfig config) {
    }
}
