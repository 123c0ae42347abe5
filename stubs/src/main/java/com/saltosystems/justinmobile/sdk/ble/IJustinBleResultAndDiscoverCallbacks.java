// Stand-in for the Salto JustIN Mobile SDK (com.saltosystems.justinmobile.sdk), which is not served.
package com.saltosystems.justinmobile.sdk.ble;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;
import com.saltosystems.justinmobile.sdk.model.Result;

public interface IJustinBleResultAndDiscoverCallbacks {
    void onPeripheralFound();

    void onSuccess(Result result);

    void onFailure(JustinException exception);
}
