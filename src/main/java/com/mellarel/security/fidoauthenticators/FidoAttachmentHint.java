/*
 * Converts between attachment-hint bit flags and enum constants. parse splits a raw short into the
 * set of hints whose bits are set, and combine ORs a set back into one int.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import java.util.EnumSet;

enum FidoAttachmentHint {
    ATTACHMENT_HINT_INTERNAL((short) 0x0001),
    ATTACHMENT_HINT_EXTERNAL((short) 0x0002),
    ATTACHMENT_HINT_WIRED((short) 0x0004),
    ATTACHMENT_HINT_WIRELESS((short) 0x0008),
    ATTACHMENT_HINT_NFC((short) 0x0010),
    //... reserved
    ATTACHMENT_HINT_NETWORK((short) 0x0040),
    ATTACHMENT_HINT_READY((short) 0x0080),
    ATTACHMENT_HINT_WIFI_DIRECT((short) 0x0100);

    public final short value;

    FidoAttachmentHint(short value) {
        this.value = value;
    }

    @NonNull
    static EnumSet<FidoAttachmentHint> parse(short rawValue) {
        // Bits that no constant uses, such as 0x0020, are dropped silently; for example 0x0011
        // gives {INTERNAL, NFC}.
        final EnumSet<FidoAttachmentHint> results = EnumSet.noneOf(FidoAttachmentHint.class);
        for(FidoAttachmentHint h : values()) {
            if ((h.value & rawValue) != 0) {
                results.add(h);
            }
        }
        return results;
    }

    /**
     * An empty set gives 0, and since each constant holds a distinct single bit, parse of the
     * result gives back the same set.
     */
    static int combine(EnumSet<FidoAttachmentHint> attachmentHints) {
        int total = 0;
        for(FidoAttachmentHint h : attachmentHints) {
            total |= h.value;
        }
        return total;
    }
}
