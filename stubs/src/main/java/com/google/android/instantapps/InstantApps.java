// Stands in for Google Play's Instant Apps library (com.google.android.instantapps:instantapps, not served):
// the one call Stripe's payment controller makes; the app runs installed, never as an instant app.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return false;
    }
}
