/*
 * Builds a policy from JSON: a required, non-empty list of accepted groups, each a non-empty list
 * of match criteria, plus an optional disallowed list. evaluate() first collects each available
 * authenticator that matches any criterion in any accepted group. It then drops those that match
 * any disallowed criterion. Parse failures in any criterion abort construction with the
 * criterion's exception.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A FidoPolicy contains an array of accepted FidoMatchCriteria and an array of disallowed ones.
 */
@SuppressWarnings("unused")
class FidoUAFPolicy
{
    /**
     * The outer array holds the groups and the inner array holds the criteria of one group; the
     * constructor guarantees both levels are non-empty.
     */
    final FidoUAFMatchCriteria[][] accepted;
    /**
     * Set to an empty array when the key is absent, so evaluate() can loop over it without a null
     * check.
     */
    final FidoUAFMatchCriteria[] disallowed;

    FidoUAFPolicy(JSONWrapper jp) throws FidoUAFException {
        if (jp.doesNotExist()) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "policy object missing");
        }

        // asCollection yields null when "accepted" is not an array, and that case is rejected
        // alongside the empty case.
        var jpArray = jp.get("accepted").asCollection();
        if (jpArray == null || jpArray.isEmpty()) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "policy object does not have accepted array, or the accepted array is empty");
        }

        List<FidoUAFMatchCriteria[]> firstList = new ArrayList<>();
        for (var e : (Collection<JSONWrapper>) jpArray) {
            var jl = e.asCollection();
            if (jl == null || jl.isEmpty()) {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "accepted/matchCriteria missing, not an array, or is an empty array");
            }
            else {
                List<FidoUAFMatchCriteria> criteriaList = new ArrayList<>();
                for (var je : (Collection<JSONWrapper>) jl) {
                    criteriaList.add(new FidoUAFMatchCriteria(je));
                }
                firstList.add(criteriaList.toArray(new FidoUAFMatchCriteria[0]));
            }
        }

        accepted = firstList.toArray(new FidoUAFMatchCriteria[0][]);

        // An absent "disallowed" is fine and so is an empty array, but a present non-array value
        // throws.
        var jDisallowed = jp.get("disallowed");
        if (jDisallowed.exists()) {
            var disallowedArray = jDisallowed.asCollection();
            if (disallowedArray == null) {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "policy.disallowed must be an array if it is present");
            }
            else {
                List<FidoUAFMatchCriteria> criteriaList = new ArrayList<>(0);
                for (var e : (Collection<JSONWrapper>) disallowedArray) {
                    criteriaList.add(new FidoUAFMatchCriteria(e));
                }
                disallowed = criteriaList.toArray(new FidoUAFMatchCriteria[0]);
            }
        }
        else {
            disallowed = new FidoUAFMatchCriteria[0];
        }
    }

    /**
     * Evaluates a set of available authenticators against the policy
     * @param available authenticators
     * @return matching authenticators
     */
    List evaluate(List available)
    {
        List<FidoAuthenticatorMetadata> allowed = new ArrayList<>();

        for (var acceptedGroup : accepted) {
            if (acceptedGroup.length == 0) {
                continue;
            }
            for (var candidate : (List<FidoAuthenticatorMetadata>) available) {
                for (var accept : acceptedGroup) {
                    // One matching criterion in a group admits the candidate. The contains check
                    // keeps a candidate matched by several groups from being added twice, and the
                    // list keeps the order in which candidates were first admitted.
                    if (accept.matches(candidate) && !allowed.contains(candidate)) {
                        allowed.add(candidate);
                        break;
                    }
                }
            }
        }

        // The iterator's remove lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        var iter = allowed.iterator();
        while (iter.hasNext()) {
            var fam = iter.next();
            for (var mr : disallowed) {
                if (mr.matches(fam)) {
                    iter.remove();
                    break;
                }
            }
        }

        return allowed;
    }

}
