// Stand-in for the Nok Nok Labs App SDK (com.noknok.android.client.appsdk), which is not served: the protocols it speaks.
package com.noknok.android.client.appsdk;

public enum ProtocolType {
    UAF
}
