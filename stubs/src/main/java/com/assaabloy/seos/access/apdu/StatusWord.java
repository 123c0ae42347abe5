// Stand-in for the SEOS credential library's APDU status word (not served): the ISO 7816 codes the SDK names.
package com.assaabloy.seos.access.apdu;

public enum StatusWord {
    NO_ERROR(0x9000), WRONG_LENGTH(0x6700), FILE_NOT_FOUND(0x6A82), UNKNOWN(0);

    private final int code;

    StatusWord(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
