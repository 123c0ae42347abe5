/*
 * Stateless singleton predicate whose attemptNfc answer comes entirely from the static
 * NfcConfiguration.Builder._lambda$new$0 call.
 */
package com.assaabloy.mobilekeys.api.hce;

final class NfcPredicate implements AttemptNfcPredicate {

    public static final NfcPredicate INSTANCE = new NfcPredicate();

    public NfcPredicate() {
    }

    @Override
    public final boolean attemptNfc() {
        return NfcConfiguration.Builder._lambda$new$0();
    }
}
