/*
 * Holds the parsed legal policies and answers questions about per-vendor consent. Each helper
 * treats a null vendor list like an empty one, so callers need no null checks of their own.
 */
package com.dalteza.fusionapplication.feature.legal.model

import java.io.Serializable

class Policies(
    @JvmField var termsPolicy: Policy?,
    @JvmField var privacyPolicy: Policy?,
    @JvmField var generalVendorPolicy: Policy?,
    @JvmField var marketingPolicy: Policy?,
    @JvmField var vendorPolicies: List<VendorPolicy>?
) : Serializable {

    fun findGeneralOrVendorPolicy(vendorId: String): Policy? {
        // Falls back to the general vendor policy when no entry has this id or the list is null.
        return vendorPolicies?.find { it.vendorId == vendorId } ?: generalVendorPolicy
    }

    fun allIndividualVendorPoliciesAccepted(): Boolean {
        // A null or empty list counts as all accepted, e.g. no vendors gives true.
        return vendorPolicies?.none { !it.accepted } ?: true
    }

    fun hasIndividualVendorPolicy(): Boolean {
        return vendorPolicies?.isNotEmpty() ?: false
    }

    fun totalVendorsPolicies(): Int {
        return vendorPolicies?.size ?: 0
    }

    fun totalAcceptedVendorPolicies(): Int {
        return vendorPolicies?.count { it.accepted } ?: 0
    }

    fun batchOperateGeneralAndVendorPolicies(accepted: Boolean) {
        vendorPolicies?.forEach { it.accepted = accepted }
        // Both the vendor entries and the general policy get the same flag.
        generalVendorPolicy?.accepted = accepted
    }
}
