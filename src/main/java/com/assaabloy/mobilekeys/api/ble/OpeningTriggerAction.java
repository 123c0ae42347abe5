package com.assaabloy.mobilekeys.api.ble;

/** What a trigger asks for: open this reader in this way. */
public class OpeningTriggerAction {
    private final Reader reader;
    private final OpeningType openingType;

    public OpeningTriggerAction(Reader reader, OpeningType openingType) {
        this.reader = reader;
        this.openingType = openingType;
    }

    public Reader getReader() { return reader; }

    public OpeningType getOpeningType() { return openingType; }
}
