/*
 * Parses an invitation JSON object into a credential id, facility id and name, a register link,
 * the FIDO registration requests and a second-factor flag. Values are read through JSONWrapper, so
 * absent keys show up as nulls, which the constructor rejects with
 * RegistrationError.InvalidResponse. The facility name is the one optional value and falls back to
 * an empty string.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.net.URI;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvitationResponse
{
    private final int mFacilityId;
    @NonNull
    private final String mId;
    @NonNull
    private final String mName;
    @NonNull
    private final List<FidoRegistrationRequest> mRegistrationRequests;
    private boolean mIsSecondFactor;
    @NonNull
    private final URI mRegisterHref;

    private InvitationResponse(JSONWrapper j) throws RegistrationError
    {
        URI registerHref = j.get("register").get("href").asURI();
        String id = j.get("credentialId").asString();
        String name = j.get("facilityName").asStringOrDefault("");
        // asInteger accepts only values that org.json holds as Integer, so a facilityId stored as
        // Long or Double reads as missing.
        Integer facilityId = j.get("facilityId").asInteger();
        JSONWrapper regRequests = j.get("registrationRequests");
        Collection<JSONWrapper> requests = regRequests.asCollection();

        // This check comes first, so an invitation with no requests fails here even if other
        // fields are also missing.
        if (requests == null ||requests.isEmpty()) {
            throw new RegistrationError.InvalidResponse("RegistrationResponse: registrationRequests is missing or contains nothing to register");
        }

        boolean isSecondFactor = false;

        for (JSONWrapper regRequest : requests) {
            // For each request, reads userVerification from element 0, then its policy, then the
            // first entry of the first accepted list; any missing step yields null, which is
            // ignored. Any non-null value other than 0x200 sets the flag. For example, two
            // requests with values 0x200 and 0x2 give true.
            JSONWrapper accepted = regRequest.get(0).get("policy").get("accepted").get(0).get(0);
            Integer verification = accepted.get("userVerification").asInteger();
            if (verification != null && verification != 0x200)
                isSecondFactor = true;
        }

        if (registerHref == null) {
            throw new RegistrationError.InvalidResponse("InvitationResponse: register.href is missing or not a valid URI");
        } else if (id == null) {
            throw new RegistrationError.InvalidResponse("InvitationResponse: credentialId is missing");
        } else if (facilityId == null) {
            throw new RegistrationError.InvalidResponse("InvitationResponse: facilityId is missing");
        }

        try {
            JSONArray regs = regRequests.asJsonArray();
            if (regs == null) {
                throw new RegistrationError.InvalidResponse("InvitationResponse: registrationRequests is missing");
            }
            // A JSONException from parsing the array is turned into InvalidResponse below.
            mRegistrationRequests = FidoRegistrationRequest.parseJsonArray(regs);
        } catch (JSONException e) {
            throw new RegistrationError.InvalidResponse("InvitationResponse: registrationRequests is not in a valid format");
        }

        mId = id;
        mName = name;
        mFacilityId = facilityId;
        mIsSecondFactor = isSecondFactor;
        mRegisterHref = registerHref;
    }

    InvitationResponse(JSONObject jsonObject) throws RegistrationError
    {
        this(new JSONWrapper(jsonObject));
    }

    @NonNull
    public String getId()
    {
        return mId;
    }

    public int getFacilityId()
    {
        return mFacilityId;
    }

    @NonNull
    String getFacilityName()
    {
        return mName;
    }

    boolean isSecondFactor() { return mIsSecondFactor;}

    @NonNull
    URI getRegisterHref()
    {
        return mRegisterHref;
    }

    @NonNull
    List<FidoRegistrationRequest> getRegistrationRequests() { return mRegistrationRequests; }

    /**
     * Returns true for every instance, independent of the parsed JSON.
     */
    boolean isSingleFactor()
    {
        return true;
    }
}
