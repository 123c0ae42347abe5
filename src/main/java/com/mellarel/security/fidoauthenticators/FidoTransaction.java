/*
 * Holds one transaction entry whose contentType and content are both required strings; a missing
 * one throws with its own message.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;

class FidoTransaction
{
    final String contentType;
    final String content;

    FidoTransaction( JSONWrapper j )
            throws JSONException
    {
        contentType = j.get( "contentType" ).asStringOrThrow( "Transaction missing contentType" );
        content = j.get( "content" ).asStringOrThrow( "Transaction missing content" );
    }
}
