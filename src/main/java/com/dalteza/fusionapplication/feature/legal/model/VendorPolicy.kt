/*
 * A Policy tied to a vendor, whose equality and hash use vendorId alone and ignore the inherited
 * fields.
 */
package com.dalteza.fusionapplication.feature.legal.model

import java.util.Objects

class VendorPolicy(policyId: String,
                   link: String,
                   isMandatory: Boolean,
                   isEnforced: Boolean,
                   status: String,
                   title: String,
                   val vendorId: String) : Policy(policyId, link, isMandatory, isEnforced, status, title) {

    override fun equals(other: Any?): Boolean {
        return other?.let {
            if (it is VendorPolicy) {
                // Two VendorPolicy objects with the same vendorId are equal, which matches
                // hashCode, so a hash set keeps only one per vendor.
                it === this || it.vendorId == vendorId
            } else false
        } ?: false
    }

    override fun hashCode(): Int {
        return Objects.hash(vendorId)
    }
}
