/*
 * Stores and reads Serializable values by string key in AlSecureStorage, converting them to JSON
 * with AlJsonUtility when storing and parsing JSON back into a requested class when reading. Every
 * method first rejects a null key, then builds a new AlSecureStorage from the context and key
 * management returned by AlSdkConfiguration.getConfig() on that call. AlSecurityException and
 * AlTranslationComponentException are rethrown wrapped in AlStorageException.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.enums.AlErrorCode;
import com.telmetia.accesssdk.exceptions.AlObjects;
import com.telmetia.accesssdk.exceptions.AlStorageException;
import com.telmetia.alsecurity.AlSecureStorage;
import com.telmetia.alsecurity.exceptions.AlSecurityException;
import com.telmetia.altranslation.AlJsonUtility;
import com.telmetia.altranslation.utility.AlTranslationComponentException;

import java.io.Serializable;

class AlStorageService implements IAlStorageService {

    @Override
    public boolean contains(String key) {
        // A null key fails through AlObjects.requireNonNull with SDK_STORAGE_ERROR before any
        // storage is created.
        AlObjects.requireNonNull(key, "Key must not be null", AlErrorCode.SDK_STORAGE_ERROR);
        AlSecureStorage storage = new AlSecureStorage(AlSdkConfiguration.getConfig().getContext(), AlSdkConfiguration.getConfig().getKeyManagement());
        return storage.contains(key);
    }

    @Override
    public Serializable retrieve(String key, Class type) {
        AlObjects.requireNonNull(key, "Key must not be null", AlErrorCode.SDK_STORAGE_ERROR);

        try {
            AlJsonUtility jsonUtility = new AlJsonUtility();
            AlSecureStorage storage = new AlSecureStorage(AlSdkConfiguration.getConfig().getContext(), AlSdkConfiguration.getConfig().getKeyManagement());
            // The stored text is parsed into type and then cast to Serializable; if type is not
            // Serializable the cast throws ClassCastException, which the catch below does not
            // wrap.
            return (Serializable) jsonUtility.fromJson(storage.retrieve(key), type);
        } catch (AlSecurityException | AlTranslationComponentException e) {
            throw new AlStorageException(e);
        }
    }

    @Override
    public void store(String key, Serializable item) {
        AlObjects.requireNonNull(key, "Key must not be null", AlErrorCode.SDK_STORAGE_ERROR);

        try {
            AlJsonUtility jsonUtility = new AlJsonUtility();
            AlSecureStorage storage = new AlSecureStorage(AlSdkConfiguration.getConfig().getContext(), AlSdkConfiguration.getConfig().getKeyManagement());
            // toJson runs before store is called, so a translation failure leaves storage
            // unchanged.
            storage.store(key, jsonUtility.toJson(item));
        } catch (AlSecurityException | AlTranslationComponentException e) {
            throw new AlStorageException(e);
        }
    }

}
