package com.dalteza.fusionapplication.feature.legal

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.legal.model.Policies
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.legal.model.PolicyAcceptanceRequest
import com.dalteza.fusionapplication.feature.legal.model.PolicyRequest
import com.dalteza.fusionapplication.feature.legal.model.VendorPolicy

/**
 * Policy helper to :
 * - Save to local
 * - Sync to server
 */
class PolicyProvider(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val policyRepository: PolicyRepository
) {

    /**
     * The most recently constructed provider becomes the shared instance. Calling getInstance
     * before any construction throws UninitializedPropertyAccessException.
     */
    init {
        instance = this
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: PolicyProvider
            private set

        @JvmStatic
        fun getInstance(): PolicyProvider {
            return instance
        }
    }

    /**
     * Check all the policies that are enforced but has not been accepted
     *
     * @return Mandatory policies that needs user's attention
     */
    fun needForceUpgradePolicies(): List<Policy> {
        // Results keep the order terms, privacy, general vendor, marketing. The list is empty when
        // nothing is stored.
        return mutableListOf<Policy>().apply {
           sharedPrefWrapper.getPolicies()?.run {
                termsPolicy.checkPolicy()?.let { add(it) }
                privacyPolicy.checkPolicy()?.let { add(it) }
                generalVendorPolicy.checkPolicy()?.let { add(it) }
                marketingPolicy.checkPolicy()?.let { add(it) }
            }
        }
    }

    /**
     * A policy that is not enforced never needs attention. An enforced one that was never checked
     * always does. Otherwise it needs attention only while it is mandatory and not accepted.
     */
    private fun Policy?.checkPolicy(): Policy? = this?.takeIf {
        if (!it.isEnforced) {
            return@takeIf false
        }

        if (!it.isPolicyChecked) {
            return@takeIf true
        }
        return@takeIf it.isMandatory && !it.accepted
    }

    /**
     * Posts the status of this policy to the backend.
     */
    suspend fun syncToServer(policy: Policy) = syncToServer(listOf(policy))

    /**
     * Save the policies to local and sync them to server
     */
    suspend fun saveAndSyncToServer(policies: Policies): Resource<String>? {
        // Saved locally first, so the choices persist even if the server call fails.
        savePolicies(policies)

        // sync to server
        val list = mutableListOf<Policy?>().apply {
            policies.run {
                add(termsPolicy)
                add(privacyPolicy)
                add(generalVendorPolicy)
                add(marketingPolicy)
                // Vendor policies follow the four fixed policies. A null vendor list adds nothing.
                addAll(vendorPolicies ?: emptyList())
            }
        }

        // Absent policies are dropped, so only present ones are sent.
        return syncToServer(list.filterNotNull())
    }

    fun savePolicies(policies: Policies?) =
        sharedPrefWrapper.savePolicies(policies)

    /**
     * Falls back to an all-null Policies so callers never receive null.
     */
    fun getPolicies(): Policies =
        sharedPrefWrapper.getPolicies() ?: Policies(null, null, null, null, null)

    /**
     * Save the new policies to local, ignoring null
     */
    fun updatePolicies(newPolicies: Policies?) {
        newPolicies?.let {
            sharedPrefWrapper.savePolicies(it)
        }
    }

    /**
     * Update vendor policies
     */
    fun updateVendorPolicies(newVendorPolicies: List<VendorPolicy>) {
        sharedPrefWrapper.getPolicies().apply {
            vendorPolicies = newVendorPolicies
            sharedPrefWrapper.savePolicies(this)
        }
    }

    /**
     * Sync list of policies to server
     */
    private suspend fun syncToServer(list: List<Policy>): Resource<String>? {
        // Each policy is sent as its id and current status.
        val policies = list.map {
            PolicyRequest(it.id, it.getStatus())
        }

        return policyRepository.setPolicyAcceptance(
            PolicyAcceptanceRequest(policies)
        )
    }
}
