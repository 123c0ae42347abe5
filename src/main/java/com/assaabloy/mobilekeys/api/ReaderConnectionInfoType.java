package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

/** Extra information about a reader session: nothing, the screen was off, no key, or an error. */
public enum ReaderConnectionInfoType {
    INFO_NO_INFO, INFO_SCREEN_OFF, INFO_NO_MOBILE_KEY, INFO_ERROR;

    public static ReaderConnectionInfoType fromStatusWord(StatusWord statusWord) {
        switch (statusWord) {
            case NO_ERROR: return INFO_NO_INFO;
            case FILE_NOT_FOUND: return INFO_NO_MOBILE_KEY;
            default: return INFO_ERROR;
        }
    }
}
