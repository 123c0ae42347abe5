/*
 * Enrollment operations for creating an account, connecting a request to an account by UUID, and
 * registering a device, each returning a Single.
 */
package com.telmetia.accesssdk.actions;

import io.reactivex.Single;

import java.util.UUID;

interface IAlEnrollmentService {

    Single createAccount(AlImmutableEnrollmentCreateAccountRequest request);

    Single connectedAccount(UUID accountId, AlImmutableEnrollmentRequest request);

    Single registerDevice(AlImmutableEnrollmentRegisterDeviceRequest request);


}
