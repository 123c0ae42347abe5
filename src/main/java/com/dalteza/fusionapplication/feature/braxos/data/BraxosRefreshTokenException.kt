/*
 * Token exception subtype with no fields or message of its own.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosRefreshTokenException : BraxosTokenException()
