package com.mellarel.security.fidoauthenticators;

/**
 * Type of the assertions FidoEngine emits (they travel as base64url TLV strings).
 */
class FidoAssertion {
}
