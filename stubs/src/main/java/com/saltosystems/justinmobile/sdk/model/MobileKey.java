// Stand-in for the Salto JustIN Mobile SDK (com.saltosystems.justinmobile.sdk), which is not served: a mobile key.
package com.saltosystems.justinmobile.sdk.model;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

public class MobileKey {
    private final String data;

    public MobileKey(String data) throws JustinException {
        if (data == null || data.isEmpty()) {
            throw new JustinException("Empty mobile key");
        }
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
