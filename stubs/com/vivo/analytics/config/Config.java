// Stand-in for the analytics SDK's configuration (outside code, not served).
package com.vivo.analytics.config;

public final class Config {
    private final int identifiers;
    private final boolean idTransformEnable;

    private Config(Builder builder) {
        identifiers = builder.identifiers;
        idTransformEnable = builder.idTransformEnable;
    }

    public int getIdentifiers() {
        return identifiers;
    }

    public boolean isIdTransformEnable() {
        return idTransformEnable;
    }

    public static final class Builder {
        private int identifiers;
        private boolean idTransformEnable;

        public Builder setIdentifiers(int identifiers) {
            this.identifiers = identifiers;
            return this;
        }

        public Builder setIdTransformEnable(boolean enable) {
            this.idTransformEnable = enable;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
