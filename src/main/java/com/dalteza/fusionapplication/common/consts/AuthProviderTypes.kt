/*
 * Each provider constant carries the lowercase key stored for its identity.
 */
package com.dalteza.fusionapplication.common.consts

/** Third-party sign-in providers; key is the stored provider identity. */
enum class AuthProviderTypes(val key: String) {
    RITUAL("ritual")
}
