// Stand-in for the Nok Nok Labs App SDK (com.noknok.android.client.appsdk), which is not served: the FIDO client.
package com.noknok.android.client.appsdk;

import android.content.Context;

public interface IAppSDK {
    void init(Context context);

    FidoOut process(FidoIn fidoIn);
}
