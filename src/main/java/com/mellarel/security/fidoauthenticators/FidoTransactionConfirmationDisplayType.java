/*
 * Maps a short bit mask of confirmation display types to and from enum sets. Each constant owns
 * one bit, so parse splits a mask into the matching constants and combine ORs them back together;
 * for example, 0x0005 parses to ANY and TEE, and combine returns 5.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import java.util.EnumSet;

enum FidoTransactionConfirmationDisplayType
{
    TRANSACTION_CONFIRMATION_DISPLAY_ANY                ((short) 0x0001),
    TRANSACTION_CONFIRMATION_DISPLAY_PRIVILEGED_SOFTWARE  ((short) 0x0002),
    TRANSACTION_CONFIRMATION_DISPLAY_TEE                 ((short) 0x0004),
    TRANSACTION_CONFIRMATION_DISPLAY_HARDWARE               ((short) 0x0008),
    TRANSACTION_CONFIRMATION_DISPLAY_REMOTE               ((short) 0x0010);

    public final short value;

    FidoTransactionConfirmationDisplayType( short value )
    {
        this.value = value;
    }

    /**
     * Bits that match no constant are dropped, and a mask of 0 gives an empty set rather than
     * null.
     */
    @NonNull static EnumSet<FidoTransactionConfirmationDisplayType> parse( short displayType )
    {
        EnumSet<FidoTransactionConfirmationDisplayType> ret = EnumSet.noneOf( FidoTransactionConfirmationDisplayType.class );

        for( FidoTransactionConfirmationDisplayType a : values() )
        {
            if( ( a.value & displayType ) != 0 )
            {
                ret.add( a );
            }
        }

        return ret;
    }

    /**
     * An empty set gives 0; the result is an int, so callers narrow it themselves if they need a
     * short.
     */
    static int combine( EnumSet<FidoTransactionConfirmationDisplayType> transactionConfirmationDisplayType )
    {
        int ret = 0;
        for( FidoTransactionConfirmationDisplayType i : transactionConfirmationDisplayType )
        {
            ret |= i.value;
        }
        return ret;
    }

}
