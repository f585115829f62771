// Stand-in for the analytics SDK's configuration (outside code, not served): which device
// identifiers the SDK reads. The tracker stand-in reads none, so the configuration keeps nothing.
package com.vivo.analytics.config;

public final class Config {
    private Config() {
    }

    public static final class Builder {
        public Builder setIdentifiers(int identifiers) {
            return this;
        }

        public Builder setIdTransformEnable(boolean enable) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}
