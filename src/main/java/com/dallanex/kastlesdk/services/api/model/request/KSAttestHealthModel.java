/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.dallanex.kastlesdk.services.api.model.request;

public class KSAttestHealthModel {
}
