// Stand-in for the image SDK's configurator (outside code, not served): it keeps what it is given.
package com.vivo.game.pluginframework;

public final class SdkConfigurator {
    private static final SdkConfigurator INSTANCE = new SdkConfigurator();
    private boolean debug;
    private int threadCount;
    private ImageLoaderConfig imageLoaderConfig;

    public static SdkConfigurator getInstance() {
        return INSTANCE;
    }

    public void configure(boolean debug, int threadCount) {
        this.debug = debug;
        this.threadCount = threadCount;
    }

    public void setImageLoaderConfig(ImageLoaderConfig config) {
        this.imageLoaderConfig = config;
    }

    public ImageLoaderConfig getImageLoaderConfig() {
        return imageLoaderConfig;
    }
}
