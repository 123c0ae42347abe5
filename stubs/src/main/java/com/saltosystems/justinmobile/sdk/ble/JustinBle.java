// Stand-in for the Salto JustIN Mobile SDK (com.saltosystems.justinmobile.sdk), which is not served.
// Opening a Salto lock needs a lock in Bluetooth range; this stand-in has no lock to talk to, so an
// opening fails (after checking Bluetooth is on, as the SDK does).
package com.saltosystems.justinmobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.saltosystems.justinmobile.sdk.common.LockOpeningParams;
import com.saltosystems.justinmobile.sdk.exceptions.JustinException;
import com.saltosystems.justinmobile.sdk.model.MobileKey;

public class JustinBle {
    private final Context context;

    private JustinBle(Context context) {
        this.context = context;
    }

    public static JustinBle getInstance(Context context) throws JustinException {
        if (context == null) {
            throw new JustinException("No context");
        }
        return new JustinBle(context);
    }

    public void startOpening(MobileKey key, IJustinBleResultAndDiscoverCallbacks callbacks, LockOpeningParams params) {
        // The SDK opens a found lock with key and params; this stub ignores both arguments.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled()) {
            callbacks.onFailure(new JustinException("Bluetooth is off"));
        } else {
            callbacks.onFailure(new JustinException("No lock found"));
        }
    }
}
