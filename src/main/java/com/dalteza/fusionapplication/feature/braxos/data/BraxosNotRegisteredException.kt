/*
 * Marker subtype of the sealed BraxosTokenException, carrying no message or data.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosNotRegisteredException : BraxosTokenException()
