/*
 * Field-less BraxosTokenException subtype, so only its type tells it apart from siblings.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosRefreshTokenExpiredException : BraxosTokenException()
