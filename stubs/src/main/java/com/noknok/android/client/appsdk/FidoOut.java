// Stand-in for the Nok Nok Labs App SDK (com.noknok.android.client.appsdk), which is not served: a FIDO response.
package com.noknok.android.client.appsdk;

public class FidoOut {
    public ResultType fidoStatus;
    public String fidoResponse;
}
