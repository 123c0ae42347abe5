package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * After construction, neither array is null. A missing "accepted" or "disallowed" yields an empty
 * array, and an empty policy allows neither authenticator.
 */
class FidoAuthenticatorPolicy {
    /**
     * An array of arrays
     * Each "inner" array corresponds to a combination of authenticators that the RP will accept for registration/authentication under this policy, expressed as an array of FIDO Certification Authenticator Categories
     */
    @NonNull
    private final FidoMatchCriteria[][] mAccepted;
    /**
     * An array of FIDO Certification Authenticator Categories for the authenticators that the RP does not want the user to register or authenticate with
     */
    @NonNull
    private final FidoMatchCriteria[] mDisallowed;

    FidoAuthenticatorPolicy(@NonNull JSONWrapper json) {

        final Collection<FidoMatchCriteria[]> mAcceptedList = new ArrayList<>();
        final JSONWrapper acceptedArray = json.get("accepted");
        // This assumes get() gives a JSONArray or null. Any other JSON type makes this cast throw
        // ClassCastException.
        final JSONArray acceptedarrays = (JSONArray) acceptedArray.get();

        if (acceptedarrays != null) {
            for (int i = 0; i < acceptedarrays.length(); i++) {
                final Collection<FidoMatchCriteria> mFidoMatchCriteria = new ArrayList<>();
                final JSONWrapper acceptedarray = acceptedArray.get(i);
                // An inner entry that is not an array still adds an empty combination, because the
                // add comes after the null check. An empty combination never satisfies either
                // canUse check.
                final JSONArray fidoArray = (JSONArray) acceptedarray.get();
                if (fidoArray != null) {
                    for (int j = 0; j < fidoArray.length(); j++) {
                        mFidoMatchCriteria.add(new FidoMatchCriteria(acceptedarray.get(j)));
                    }
                }
            // Each inner array keeps the order of its JSON entries.
            mAcceptedList.add(mFidoMatchCriteria.toArray(new FidoMatchCriteria[0]));
            }
        }
        mAccepted = mAcceptedList.toArray(new FidoMatchCriteria[0][0]);

        final Collection<FidoMatchCriteria> mDisallowedList = new ArrayList<>();
        final JSONWrapper disallowedArray = json.get("disallowed");
        final JSONArray disallowedArrays = (JSONArray) disallowedArray.get();
        if (disallowedArrays != null) {
            for (int i = 0; i < disallowedArrays.length(); i++) {
                mDisallowedList.add(new FidoMatchCriteria(disallowedArray.get(i)));
            }
        }
        mDisallowed = mDisallowedList.toArray(new FidoMatchCriteria[0]);
    }

    /**
     * Delegates to the wrapper constructor, so both paths parse identically.
     */
    FidoAuthenticatorPolicy(JSONObject json) {
        this(new JSONWrapper(json));
    }

    /**
     * @return if this returns true, then an matching Silent Authenticator credential can be used to authenticate
     */
    public boolean canUseSilentAuthenticator() {
        // Does this policy deny the user to use the silent authenticator (user verification flag 512)
        for (FidoMatchCriteria matchCriteria : mDisallowed) {
            // The disallowed list is checked first, so a deny always wins over any accepted
            // combination.
            if (matchCriteria.matchesUserVerification(512)) {
                return false;
            }
        }
        // The policy must accept a combination made of a single silent authenticator
        for (FidoMatchCriteria[] acceptedCriteria : this.mAccepted) {
            // Only a single-entry combination counts. For example, [[silent]] passes, while
            // [[silent, other]] does not.
            if (acceptedCriteria.length == 1 && acceptedCriteria[0].matchesUserVerification(512)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return if this returns true, then a two factor authenticator that has local UV can be used to authenticate
     */
    public boolean canUseTwoFactorAuthenticator() {
        // 478: combined user verification flags of the two factor authenticators
        for (FidoMatchCriteria matchCriteria : mDisallowed) {
            // As above, a disallow match overrides every accepted combination.
            if (matchCriteria.matchesUserVerification(478)) {
                return false;
            }
        }
        // The policy must accept a two factor authenticator in any combination
        for (FidoMatchCriteria[] acceptedCriteria : this.mAccepted) {
            for (FidoMatchCriteria criteria : acceptedCriteria) {
                // Unlike the silent case, a match at any position of any combination is enough.
                if (criteria.matchesUserVerification(478)) {
                    return true;
                }
            }
        }
        return false;
    }
}
