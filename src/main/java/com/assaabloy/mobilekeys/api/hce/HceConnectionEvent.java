/*
 * An immutable record of one NFC session event: the constructor stores four values, and each
 * getter returns one of them unchanged.
 */
package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

/** An NFC session opened, closed (with the reason code) or informing. */
public final class HceConnectionEvent {
    /**
     * Typed Object, so a receiver must cast it to whatever emitted the event.
     */
    private final Object source;
    private final ReaderConnectionEventType type;
    private final int code;
    /**
     * Stored as given, independent of code; ReaderConnectionInfoType.fromStatusWord is one way to
     * derive it.
     */
    private final ReaderConnectionInfoType infoType;

    public HceConnectionEvent(Object source, ReaderConnectionEventType type, int code, ReaderConnectionInfoType infoType) {
        this.source = source;
        this.type = type;
        this.code = code;
        this.infoType = infoType;
    }

    public Object getSource() { return source; }

    public ReaderConnectionEventType getType() { return type; }

    public int getCode() { return code; }

    public ReaderConnectionInfoType getInfoType() { return infoType; }
}
