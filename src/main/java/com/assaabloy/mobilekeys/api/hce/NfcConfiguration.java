package com.assaabloy.mobilekeys.api.hce;

import android.os.PowerManager;

/** NFC settings: by default a reader may read the key only while the screen is on. */
public final class NfcConfiguration {
    private final AttemptNfcPredicate attemptNfcPredicate;

    private NfcConfiguration(AttemptNfcPredicate attemptNfcPredicate) {
        this.attemptNfcPredicate = attemptNfcPredicate;
    }

    public AttemptNfcPredicate getAttemptNfcPredicate() {
        return attemptNfcPredicate;
    }

    public static final class Builder {
        private static PowerManager powerManager;
        private AttemptNfcPredicate attemptNfcPredicate = NfcPredicate.INSTANCE;

        public Builder(PowerManager powerManager) {
            Builder.powerManager = powerManager;
        }

        public Builder setAttemptNfcPredicate(AttemptNfcPredicate predicate) {
            attemptNfcPredicate = predicate;
            return this;
        }

        public NfcConfiguration build() {
            return new NfcConfiguration(attemptNfcPredicate);
        }

        /** The default predicate: the screen is on. */
        static boolean _lambda$new$0() {
            return powerManager != null && powerManager.isInteractive();
        }
    }
}
