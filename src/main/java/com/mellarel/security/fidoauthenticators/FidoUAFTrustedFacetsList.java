/*
 * Parses the trustedFacets array into FidoUAFTrustedFacets objects, keeping array order. A missing
 * or non-array field, or any malformed entry, fails the whole list with a FidoUAFException.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.Collection;

/**
 * Consists of a list of FidoUAFTrustedFacets objects
 */
class FidoUAFTrustedFacetsList
{
    FidoUAFTrustedFacets[] trustedFacets;

    FidoUAFTrustedFacetsList(JSONWrapper json) throws FidoUAFException
    {
        Collection trustedFacets = json.get("trustedFacets").asCollection();
        if (trustedFacets == null)
        {
            throw new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID,
                    "TrustedFacetList did not contain trustedFacets array");
        }

        this.trustedFacets = new FidoUAFTrustedFacets[trustedFacets.size()];

        int i = 0;
        for (Object trustedFacetsItem : trustedFacets)
        {
            // The cast holds because asCollection wraps each element in a JSONWrapper; a
            // non-object element gives empty lookups and is rejected by the constructor as lacking
            // a version.
            this.trustedFacets[i] = new FidoUAFTrustedFacets((JSONWrapper) trustedFacetsItem);
            i++;
        }
    }
}
