/*
 * Builds one trusted-facets entry from its JSON form by reading a required version and a required
 * array of id strings. A missing field, malformed ids or any JSONException raised inside the block
 * becomes a FidoUAFException with UNTRUSTED_FACET_ID, so callers see one error code for every
 * parse failure.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;

/**
 * Container for the TrustedFacets data from the App ID server
 */
class FidoUAFTrustedFacets
{
    final FidoVersion version;
    final String[] ids;

    FidoUAFTrustedFacets(JSONWrapper json) throws FidoUAFException
    {
        try
        {
            JSONWrapper element = json.get("version");
            if (!element.exists())
            {
                throw new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID, "TrustedFacets did not contain version");
            }
            this.version = new FidoVersion(element);

            element = json.get("ids");
            if (!element.exists())
            {
                throw new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID, "TrustedFacets did not contain ids");
            }

            // mapToArray returns null both when ids is not an array and when any element is not a
            // String, e.g. ["a", 5]; an empty array passes and gives zero ids.
            String[] ids = (String[]) element.mapToArray(String.class);
            if (ids == null)
            {
                throw new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID, "TrustedFacets.ids malformed");
            }

            this.ids = ids;
        }
        catch (JSONException e)
        {
            throw new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID, "malformed JSON", e);
        }
    }
}
