// Stand-in for the Salto JustIN Mobile SDK (com.saltosystems.justinmobile.sdk), which is not served: opening options.
package com.saltosystems.justinmobile.sdk.common;

public class LockOpeningParams {
    private final int openingMode;

    private LockOpeningParams(int openingMode) {
        this.openingMode = openingMode;
    }

    public int getOpeningMode() {
        return openingMode;
    }

    public static class Builder {
        private int openingMode;

        public Builder setOpeningMode(int openingMode) {
            this.openingMode = openingMode;
            return this;
        }

        public LockOpeningParams build() {
            return new LockOpeningParams(openingMode);
        }
    }
}
