/*
 * Holds the list of invites returned in one response body.
 */
package com.dalteza.fusionapplication.feature.vms.model

data class InvitationsResponse(val invites: List<Invite>)
