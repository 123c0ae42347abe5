package com.assaabloy.mobilekeys.api;

/** A resource of the credential that can be read as bytes. */
public interface SeosResource {
    byte[] read();
}
