/*
 * Static helpers for reading optional fields from parsed UAF JSON and for checking identifier
 * formats. Each parseOptional method returns null when the field is absent and throws
 * PROTOCOL_ERROR when it is present with the wrong type. Callers can therefore tell a missing
 * field from a malformed one.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.Collection;
import java.util.regex.Pattern;

abstract class FidoUAFHelper {
    /**
     * Exactly four hex digits, '#', then four hex digits, in either case. "AB12#00ff" matches,
     * while "AB12#00F" fails.
     */
    private static Pattern aaidRegex = Pattern.compile("^[0-9A-Fa-f]{4}#[0-9A-Fa-f]{4}$");
    /**
     * matches() must cover the whole string and needs at least one character, so "" fails, as does
     * any '=' padding or the '+' and '/' characters.
     */
    private static Pattern b64urlRegex = Pattern.compile("[-_A-Za-z0-9]+");

    /**
     * Parses a collection of strings, and ensures that every element is a string
     * @param wrapper the array to get the strings from
     * @param name the name of the array
     * @return the strings as an array, or null if the value is absent
     */
    static String[] parseOptionalStringCollection(JSONWrapper wrapper, String name)
            throws FidoUAFException {
        if (wrapper.exists()) {
            Collection elements = wrapper.asCollection();
            if (elements == null) {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, name + " must be an array");
            }
            // Sized from the collection and filled in its iteration order.
            String[] parsed = new String[elements.size()];
            int i = 0;
            for (JSONWrapper string : (Collection<JSONWrapper>) elements) {
                String humanReadableDisplayName = string.asString();
                // A null from asString on any element rejects the whole array.
                if (humanReadableDisplayName == null) {
                    throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, name + " must be an array of strings");
                }
                parsed[i] = humanReadableDisplayName;
                ++i;
            }
            return parsed;
        } else {
            return null;
        }
    }

    static int[] parseOptionalIntArray(JSONWrapper wrapper, String name) throws FidoUAFException {
        if (wrapper.exists()) {
            Collection elements = wrapper.asCollection();
            if (elements == null) {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, name + " must be an array");
            }
            int[] parsed = new int[elements.size()];
            int i = 0;
            for (JSONWrapper string : (Collection<JSONWrapper>) elements) {
                // Same pattern with asInteger: one element that yields null fails the whole array.
                Integer humanReadableDisplayName = string.asInteger();
                if (humanReadableDisplayName == null) {
                    throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, name + " must be an array of strings");
                }
                parsed[i] = humanReadableDisplayName;
                ++i;
            }
            return parsed;
        } else {
            return null;
        }
    }

    static Integer parseOptionalInteger(JSONWrapper wrapper, String name) throws FidoUAFException {
        if (wrapper.exists()) {
            // A present value that is not an integer throws, while an absent field returns null.
            Integer value = wrapper.asInteger();
            if (value == null) {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, name + "is not a number");
            }
            return value;
        } else {
            return null;
        }
    }

    static Short parseOptionalShort(JSONWrapper wrapper, String name) throws FidoUAFException {
        if (wrapper.exists()) {
            Integer value = wrapper.asInteger();
            if (value == null) {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, name + "is not a number");
            }
            // Narrowing keeps only the low 16 bits, so 70000 becomes 4464 and 40000 becomes
            // -25536.
            return value.shortValue();
        } else {
            return null;
        }
    }

    static boolean isValidAaid(String candidate) {
        return aaidRegex.matcher(candidate).matches();
    }

    static boolean isValidB64url(String candidate) {
        return b64urlRegex.matcher(candidate).matches();
    }

}
