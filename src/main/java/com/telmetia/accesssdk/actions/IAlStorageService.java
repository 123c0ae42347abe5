/*
 * Key-based storage of Serializable values: check for a key, read it as a given class, or store a
 * value.
 */
package com.telmetia.accesssdk.actions;

import java.io.Serializable;

interface IAlStorageService {

    boolean contains(String key);

    Serializable retrieve(String key, Class type);

    void store(String key, Serializable item);

}
