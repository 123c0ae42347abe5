// Stand-in for the SEOS credential library's object identifier (not served): its bytes.
package com.assaabloy.seos.access.domain;

public class Oid {
    private final byte[] data;

    public Oid(byte[] data) {
        this.data = data.clone();
    }

    public String dataAsHex() {
        StringBuilder out = new StringBuilder();
        for (byte b : data) out.append(String.format("%02X", b));
        return out.toString();
    }
}
