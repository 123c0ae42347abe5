package com.assaabloy.mobilekeys.api;

/** Error codes of mobile keys operations. */
public enum MobileKeysApiErrorCode { INTERNAL_ERROR, INVALID_INVITATION_CODE, SERVER_UNREACHABLE, DEVICE_SETUP_FAILED }
