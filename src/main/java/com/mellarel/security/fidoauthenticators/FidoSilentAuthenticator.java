/*
 * Wraps a FidoEngine's register, authenticate and deregister calls in Observables for one silent
 * authenticator, keeping that authenticator's key handle encrypted at rest. Register looks up the
 * HMAC key, fixes a registration count and its signed count packet, then maps the engine's public
 * key to a FidoRegistrationAndMetadata that carries the username sealed in an encrypted key
 * handle. Authenticate goes the other way: it decrypts the stored handle, bumps its sign count,
 * re-encrypts and stores it through FidoASM, and only then asks the engine to sign with the new
 * count. Failures before the engine is reached come back as Observable.error rather than thrown
 * exceptions. A true threading policy moves engine work to a new thread and delivers results on
 * the Android main thread.
 */
package com.mellarel.security.fidoauthenticators;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

abstract class FidoSilentAuthenticator
{
    private static final Logger LOG = LoggerFactory.getLogger(FidoSilentAuthenticator.class);

    /**
     * Built once and shared by every caller: the label's UTF-8 bytes, an ECDSA SHA-256 raw
     * signature over secp256r1, and raw X9.62 public key encoding.
     */
    static final FidoAuthenticatorParams authenticatorParams = new FidoAuthenticatorParams(
    "0041#A003".getBytes(FidoAssertionBuilder.UTF8),
    (short) 1,
    FidoAuthenticationAlgorithm.ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW,
    FidoPublicKeyEncoding.ALG_KEY_ECC_X962_RAW, false, false);



    /**
     * Both irisVerificationPacket and threadingPolicy must be non-null, since one has equals
     * called on it and the other is unboxed.
     */
    static Observable register(final FidoEngine engine, final Boolean threadingPolicy, final String username, final String irisVerificationPacket)
    {
        SecretKey hmacKey;
        try
        {
            hmacKey = Utils.getHmacKey( "HMAC-0041#A003" );
        }
        catch( Exception e )
        {
            LOG.error( "Failed to obtain HMAC key", e );
            return Observable.error( e );
        }

        //A packet of "1" starts the registration count at 1, otherwise the count is taken from the verified packet
        long registrationCount = 1;
        // Any packet other than "1" must pass HMAC verification, and a verified count below 1
        // counts as a failed check; for example, a count of 0 returns an error Observable and the
        // engine is never called.
        if( !irisVerificationPacket.equals( "1" ) )
        {
            long enrollmentCount = Utils.verifyAndReturnRegistrationCount( hmacKey, irisVerificationPacket );
            if( enrollmentCount < 1 )
            {
                return Observable.error( new AuthenticatorException(
                        "HMAC verification failed!", null ) );
            }
            else
            {
                registrationCount = enrollmentCount;
            }
        }

        // Computed once before the engine runs and captured by the mapper, so the result carries
        // the count that was passed to engine.register.
        final String newRegistrationCountPacket = Utils.getRegistrationCountPacket( registrationCount, hmacKey );
        if( newRegistrationCountPacket == null )
        {
            return Observable.error(
                    new AuthenticatorException( "Failed to get HMAC verification packet!", null ) );
        }

        //If requested, run registration on a background thread and observe the result on the main thread.
        if( threadingPolicy )
        {
            // Because subscribeOn comes first, both engine.register and the key handle encryption
            // in map run on the new thread; only delivery to the subscriber moves to the main
            // thread.
            return engine.register( registrationCount )
                    .subscribeOn( Schedulers.newThread() )
                    .map( new Func1<String, FidoRegistrationAndMetadata>()
                    {
                        @Override public FidoRegistrationAndMetadata call( String publicKey )
                        {
                            FidoASMUnwrappedKeyHandle fidoASMUnwrappedKeyHandle = new FidoASMUnwrappedKeyHandle( username );
                            try
                            {
                                // The HMAC key is fetched again here, not reused from above; an
                                // encryption failure is logged and emitted as a null item, not as
                                // an error.
                                EncryptedKeyHandle encryptedKeyHandle = Utils.encrypt( fidoASMUnwrappedKeyHandle.getBytePacket(),
                                        Utils.getKeyHandleEncryptorKey( "KeyhandleEncryptor-0041#A003" ), "AES/CBC/PKCS7Padding",
                                        Utils.getHmacKey( "HMAC-0041#A003" ) );
                                return new FidoRegistrationAndMetadata( publicKey, encryptedKeyHandle.getBase64UrlSafe(),
                                        newRegistrationCountPacket );
                            }
                            catch( Exception e )
                            {
                                LOG.error( "Failed to encrypt key handle", e );
                                return null;
                            }
                        }
                    } )
                    .observeOn( AndroidMainThreadScheduler.getInstance() );
        }

        // Same mapping as the threaded branch, but with no scheduler change, so it runs on
        // whichever thread the engine emits on.
        return engine.register( registrationCount ).map( new Func1<String, FidoRegistrationAndMetadata>()
        {
            @Override public FidoRegistrationAndMetadata call( String publicKey )
            {
                FidoASMUnwrappedKeyHandle fidoASMUnwrappedKeyHandle = new FidoASMUnwrappedKeyHandle( username );
                try
                {
                    EncryptedKeyHandle encryptedKeyHandle = Utils.encrypt( fidoASMUnwrappedKeyHandle.getBytePacket(),
                            Utils.getKeyHandleEncryptorKey( "KeyhandleEncryptor-0041#A003" ), "AES/CBC/PKCS7Padding",
                            Utils.getHmacKey( "HMAC-0041#A003" ) );
                    return new FidoRegistrationAndMetadata( publicKey, encryptedKeyHandle.getBase64UrlSafe(),
                            newRegistrationCountPacket );
                }
                catch( Exception e )
                {
                    LOG.error( "Failed to encrypt key handle", e );
                    return null;
                }
            }
        } );
    }

    /**
     * Only the selected key handle is decrypted; its sign count drives the signature, so the
     * stored copy must be updated first.
     */
    static Observable authenticate( final FidoEngine engine, FidoASMPersistenceKeyHandle keyHandle, FidoASM fidoASM, String appID )
    {
        //Decrypt only selected keyID, then perform signing
        FidoASMUnwrappedKeyHandle fidoASMUnwrappedKeyHandle;
        try
        {
            fidoASMUnwrappedKeyHandle = Utils.decryptKeyHandle( keyHandle,
                    Utils.getKeyHandleEncryptorKey( "KeyhandleEncryptor-0041#A003" ), "AES/CBC/PKCS7Padding",
                    Utils.getHmacKey( "HMAC-0041#A003" ) );
        }
        catch( Exception e )
        {
            LOG.error( "Failed to decrypt keyhandle!" );
            return Observable.error( e );
        }
        // The count is raised in memory before re-encryption, so the stored handle and the signing
        // call see the same value; for example, a stored count of 4 becomes 5 in both places.
        fidoASMUnwrappedKeyHandle.incrementSignCount();

        //Encrypt new sign count
        EncryptedKeyHandle encryptedKeyHandle;
        try
        {
            encryptedKeyHandle = getEncryptedKeyHandle( fidoASMUnwrappedKeyHandle );
        }
        catch( Exception e )
        {
            LOG.error( "Failed to encrypt key handle" );
            return Observable.error( e );
        }

        // The new count is persisted before engine.authenticate is called, so it has already
        // advanced even if signing later fails.
        fidoASM.updateKeyHandle( engine.context, "0041#A003", appID,
                keyHandle.keyID, encryptedKeyHandle.getBase64UrlSafe() );

        return engine.authenticate( fidoASMUnwrappedKeyHandle.getSignCount() );
    }

    /**
     * With a true policy, deregistration runs on a new thread and its result is delivered on the
     * main thread; otherwise the engine's Observable is returned unchanged.
     */
    static Observable deregister( final FidoEngine engine, Boolean threadingPolicy )
    {
        if( threadingPolicy )
        {
            return engine.deregister().subscribeOn( Schedulers.newThread() ).observeOn( AndroidMainThreadScheduler.getInstance() );
        }
        return engine.deregister();
    }

    /**
     * A failed HMAC key lookup is logged and yields null, while failures in the encryptor key
     * lookup or in encryption propagate as the declared checked exceptions.
     */
    public static EncryptedKeyHandle getEncryptedKeyHandle( FidoASMUnwrappedKeyHandle fidoASMUnwrappedKeyHandle )
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
                    NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
                    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        SecretKey mHmacKey;
        try
        {
            mHmacKey = Utils.getHmacKey( "HMAC-0041#A003" );
        }
        catch( Exception e )
        {
            LOG.error( "Failed to obtain HMAC key", e );
            return null;
        }
        EncryptedKeyHandle encryptedKeyHandle = Utils.encrypt( fidoASMUnwrappedKeyHandle.getBytePacket(),
                Utils.getKeyHandleEncryptorKey( "KeyhandleEncryptor-0041#A003" ), "AES/CBC/PKCS7Padding", mHmacKey );
        return encryptedKeyHandle;
    }

    /**
     * Every handle is decrypted with the same encryptor key, cipher transformation and HMAC key
     * used when the handles were written.
     */
    public static KeyIDAndUsername[] getDecryptedKeyAndUsernames( FidoASMPersistenceKeyHandle[] keyHandles )
            throws FidoASMException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
                    NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
                    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        return Utils.getDecryptedKeyAndUsernames( keyHandles, Utils.getKeyHandleEncryptorKey( "KeyhandleEncryptor-0041#A003" ),
                "AES/CBC/PKCS7Padding", Utils.getHmacKey( "HMAC-0041#A003" ) );
    }
}
