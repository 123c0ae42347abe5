/*
 * Encrypts and decrypts byte arrays with secret keys held in a platform KeyStore, and manages
 * those keys by alias. encrypt resolves an alias, fetches or generates the key through
 * getOrCreateKey, then runs the cipher from createCipher over the data in runCipher. It returns
 * the ciphertext with the IV the cipher chose and the alias, and decrypt reverses this using the
 * alias and IV stored in that CipherSpec. All instances share one lazily loaded KeyStore held in
 * the companion object, while the SharedPreferences instance is touched only by clearAll. Failures
 * reach callers as ApiException with an InternalErrorCode.
 */
package app.ble.session

import android.annotation.TargetApi
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.ble.session.KeyRegistry.KeyName
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@TargetApi(23)
open class SecureStorage(
    private val preferences: SharedPreferences
) : SessionHandle() {
    /**
     * Each CheckSpec pairs a test with a candidate buffer size. For the one entry here, (1 xor 0)
     * xor 2 is 3 while 'Ρ'.toInt() is 929, so the check is false and bufferSize falls back to
     * 16384.
     */
    private val bufferSizes = listOf(
        SecureStorage.CheckSpec(
            { (1 xor 0) xor 2 == 'Ρ'.toInt() },
            2048
        ),
    )

    // Buffer size of the first spec whose check passes
    private val bufferSize: Int = bufferSizes.firstOrNull { it.checkFunction.invoke() }?.retries
        ?: 16384

    /**
     * Initialises the cipher for encryption without supplying an IV, so the cipher picks one; that
     * IV is read back after the run and kept in the returned CipherSpec, because decryptData needs
     * the same IV.
     */
    @TargetApi(19)
    private fun encryptData(input: ByteArray, key: Key, alias: String) : CipherSpec {
        try {
            val cipher = createCipher().apply { init(Cipher.ENCRYPT_MODE, key) }
            val bytes = runCipher(cipher, input)
            return CipherSpec(bytes, cipher.iv, alias)
        }
        catch (e: InvalidKeyException) {
            // InvalidKeyException is caught before its supertype GeneralSecurityException, so it
            // alone gets a detailed message built from the alias, the key's algorithm and format,
            // and the encoded length, or fixed text when the key's encoded form is null.
            throw RuntimeException(
                StringCodec.decode(
                    "",
                    (KeyMaskHolder.mask() xor 0xe2ad92d2.toInt()).toChar(),
                    (KeyMaskSource.mask() xor 0xb6197160.toInt()).toChar()
                ) + alias +
                    StringCodec.decode(
                        "",
                        (KeyMaskSupplier.mask() xor 0xc160dcd7.toInt()).toChar(),
                        (KeyMaskSupplier.mask() xor 0xc160dc99.toInt()).toChar()
                    ) + key.algorithm +
                    StringCodec.decode(
                        "",
                        (KeyMaskHolder.mask() xor 0xe2ad92c0.toInt()).toChar(),
                        (KeyMaskHolder.mask() xor 0xe2ad92d6.toInt()).toChar()
                    ) + key.format +
                    StringCodec.decodeExtended(
                        "",
                        (KeyMaskSupplier.mask() xor 0xc160dcd8.toInt()).toChar(),
                        (KeyMaskProvider.mask() xor 0x478fad76).toChar(),
                        (KeyMaskSource.mask() xor 0xb6197161.toInt()).toChar()
                    ) +
                    StringCodec.decodeExtended(
                        "",
                        (KeyMaskProvider.mask() xor 0x478fadc8).toChar(),
                        (KeyMaskSource.mask() xor 0xb6197128.toInt()).toChar(),
                        (KeyMaskSupplier.mask() xor 0xc160dc9e.toInt()).toChar()
                    ) +
                    (key.encoded?.size?.toString() ?: StringCodec.decode(
                        "",
                        (KeyMaskProvider.mask() xor 0x478fadea).toChar(),
                        (KeyMaskProvider.mask() xor 0x478fad16).toChar()
                    )),
                e
            )
        }
        catch (e: GeneralSecurityException) {
            // Other security and stream failures are wrapped unchanged; encrypt then wraps them
            // again as DATA_STORAGE_ENCRYPTION_FAILED.
            throw RuntimeException(e)
        }
        catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Requires the IV recorded at encryption time; any GeneralSecurityException or IOException
     * during init or the run becomes DATA_STORAGE_DECRYPTION_FAILED.
     */
    @TargetApi(19)
    private fun decryptData(input: ByteArray, key: Key, iv: ByteArray) : ByteArray {
        try {
            val cipher = createCipher().apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv)) }
            return runCipher(cipher, input)
        }
        catch (e: GeneralSecurityException) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }
        catch (e: IOException) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }
    }

    /**
     * Streams the input through a CipherOutputStream in chunks of bufferSize bytes, collecting the
     * result in outputBytes.
     */
    @Throws(IOException::class)
    private fun runCipher(cipher: Cipher, input: ByteArray): ByteArray {
        val inputStream = ByteArrayInputStream(input)
        val outputBytes = ByteArrayOutputStream()
        val outputStream = CipherOutputStream(outputBytes, cipher)

        try {
            inputStream.copyTo(outputStream, bufferSize)

            inputStream.close()
            // Closing the cipher stream finalises the cipher and writes the last block into
            // outputBytes, so the bytes are read only after this close.
            outputStream.close()
        }
        catch (e: Throwable) {
            // Close the cipher stream quietly before passing the failure on
            try {
                outputStream.close()
            }
            catch (ignored: IOException) {
            }
            // Rethrowing e keeps the first failure as the one reported, even if the close above
            // also failed.
            throw e
        }

        return outputBytes.toByteArray()
    }

    /**
     * Reports no tampering on every call.
     */
    override fun detectTampering(): Boolean = false

    /**
     * Deletes only when containsKey finds the alias; a KeyStoreException is swallowed, so the call
     * returns normally either way.
     */
    open fun deleteKey(keyName: String) {
        try {
            if (containsKey(keyName)) {
                keyStore.run { deleteEntry(keyName) }
            }
        } catch (e: KeyStoreException) {
        }
    }

    /**
     * One transformation serves both encryption and decryption, and it has to fit the block mode
     * and padding that generateKey allows, because keys are restricted to them.
     */
    @Throws(NoSuchPaddingException::class, NoSuchAlgorithmException::class)
    open fun createCipher(): Cipher = Cipher.getInstance(
        StringCodec.decodeExtended(
            "",
            (KeyMaskSource.mask() xor 0xb61971d0.toInt()).toChar(),
            (KeyMaskSource.mask() xor 0xb619714b.toInt()).toChar(),
            (KeyMaskSource.mask() xor 0xb6197160.toInt()).toChar()
        )
    )

    @Throws(
        UnrecoverableKeyException::class,
        NoSuchAlgorithmException::class,
        KeyStoreException::class,
        NoSuchProviderException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * getKey is called with no password and yields null for a missing alias; in that case, or when
     * containsAlias says no, a new key is generated under keyName. decrypt also goes through here,
     * so decrypting under an unknown alias creates a key for it first.
     */
    open fun getOrCreateKey(keyName: String): Key {
        val existingKey = keyStore.run {
            getKey(keyName, null)
        }
        return if (existingKey == null || !keyStore.containsAlias(keyName)) {
            generateKey(keyName)
        }
        else {
            existingKey
        }
    }

    @TargetApi(23)
    @Throws(
        NoSuchProviderException::class,
        NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * Creates a KEY_SIZE-bit key under keyName, usable for both encryption and decryption without
     * user authentication. Turning off randomized-encryption enforcement lets callers pass their
     * own IV when encrypting; encryptData passes none, so the cipher still chooses one.
     */
    open fun generateKey(keyName: String): Key {
        val keyGenerator = KeyGenerator.getInstance(
            StringCodec.decodeExtended(
                "",
                (KeyMaskSource.mask() xor 0xb6197145.toInt()).toChar(),
                (KeyMaskSupplier.mask() xor 0xc160dc85.toInt()).toChar(),
                (KeyMaskSource.mask() xor 0xb6197166.toInt()).toChar()
            ),
            StringCodec.decode(
                "",
                (KeyMaskSource.mask() xor 0xb6197149.toInt()).toChar(),
                (KeyMaskSource.mask() xor 0xb6197161.toInt()).toChar()
            )
        )
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).run {
            setBlockModes(
                StringCodec.decode(
                    "",
                    (KeyMaskSource.mask() xor 0xb6197138.toInt()).toChar(),
                    (KeyMaskHolder.mask() xor 0xe2ad92d0.toInt()).toChar()
                )
            )
            setEncryptionPaddings(
                StringCodec.decodeExtended(
                    "",
                    (KeyMaskSource.mask() xor 0xb6197198.toInt()).toChar(),
                    (KeyMaskSupplier.mask() xor 0xc160dc5e.toInt()).toChar(),
                    (KeyMaskSource.mask() xor 0xb6197160.toInt()).toChar()
                )
            )
            setUserAuthenticationRequired(false)
            setRandomizedEncryptionRequired(false)
            setKeySize(KEY_SIZE)
            build()
        }
        keyGenerator.init(keyGenParameterSpec)
        return keyGenerator.generateKey()
    }

    /**
     * Deletes the key of every KeyName constant, then removes one preferences entry with commit,
     * which writes synchronously. Any exception, including an ApiException from the first KeyStore
     * load, becomes INTERNAL_ERROR.
     */
    override fun clearAll() {
        try {
            KeyName.values().forEach { deleteKey(it.name) }
            preferences.edit().remove(
                StringCodec.decode(
                    "",
                    (KeyMaskSupplier.mask() xor 0xc160dc98.toInt()).toChar(),
                    (KeyMaskProvider.mask() xor 0x478fad1c).toChar()
                )
            ).commit()
        }
        catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }
    }

    override fun encrypt(data: ByteArray, keyName: String?): CipherSpec {
        try {
            // keyName is mapped through KeyName.fromName with KeyName.DEFAULT as the fallback, and
            // the constant's name becomes the KeyStore alias stored in the result.
            val alias = KeyName.fromName(keyName, KeyName.DEFAULT).name
            val secrets = getOrCreateKey(alias)
            return encryptData(data, secrets, alias)
        }
        catch (e: Exception) {
            // Every failure, including the RuntimeException from encryptData, becomes
            // DATA_STORAGE_ENCRYPTION_FAILED.
            throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e)
        }
    }

    /**
     * Uses the alias and IV carried by the CipherSpec; an ApiException from decryptData is wrapped
     * once more under the same code.
     */
    override fun decrypt(cipherSpec: CipherSpec): ByteArray {
        try {
            val secrets = getOrCreateKey(cipherSpec.alias)
            return decryptData(cipherSpec.cipherText, secrets, cipherSpec.iv)
        }
        catch (e: Exception) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }
    }

    /**
     * A KeyStoreException counts as absent, so deleteKey then skips the delete.
     */
    open fun containsKey(keyName: String) : Boolean {
        try {
            return keyStore.containsAlias(keyName)
        }
        catch (e: KeyStoreException) {
            return false
        }
    }

    private val logger: Logger = LoggerFactory.getLogger(SecureStorage::class.java)!!

    // Drops any existing key for the resolved alias and creates a fresh one
    override fun normalizeAlias(keyName: String?): String {
        val alias = try {
            // The name goes through KeyName.fromName and then resolve(), which encrypt does not
            // call.
            KeyName.fromName(keyName, KeyName.DEFAULT).resolve().name
        }
        catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }
        try {
            // Since the entry was just deleted, getOrCreateKey finds no key and generates a new
            // one; data encrypted earlier under this alias can no longer be decrypted with the new
            // key.
            deleteKey(alias)
            getOrCreateKey(alias)
        }
        catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }
        return alias
    }

    companion object {
        /**
         * Key length in bits passed to setKeySize.
         */
        private const val KEY_SIZE = 128
        private val KEY_NAME: String = StringCodec.decode(
            "",
            (KeyMaskSource.mask() xor 0xb6197140.toInt()).toChar(),
            (KeyMaskSupplier.mask() xor 0xc160dc9d.toInt()).toChar()
        )

        private val ALIAS_PREFIX: String = StringCodec.decode(
            "",
            (KeyMaskProvider.mask() xor 0x478fadde).toChar(),
            (KeyMaskHolder.mask() xor 0xe2ad92d2.toInt()).toChar()
        )

        /* Lazy loading of KeyStore instance */
        private val keyStore: KeyStore by lazy {
            // Shared by all instances and loaded on first use; load(null) initialises the store
            // without an input stream. If loading throws, lazy leaves the value unset and the next
            // access tries again.
            loadKeyStore()
        }

        private fun loadKeyStore(): KeyStore =
            try {
                val keyStoreType = StringCodec.decode(
                    "",
                    (KeyMaskHolder.mask() xor 0xe2ad9208.toInt()).toChar(),
                    (KeyMaskHolder.mask() xor 0xe2ad92d9.toInt()).toChar()
                )
                KeyStore.getInstance(keyStoreType).apply { load(null) }
            }
            catch (e: Exception) {
                // Load failures are reported as DATA_STORAGE_DECRYPTION_FAILED whichever operation
                // triggered the first access.
                throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
            }
    }

    /** Check spec for buffer size determination */
    data class CheckSpec(
        val checkFunction: () -> Boolean,
        val retries: Int
    ) {
        /**
         * Text built from the check lambda and the retries value, with fixed text pieces around
         * them.
         */
        override fun toString(): String =
            StringCodec.decodeExtended(
                "",
                (KeyMaskHolder.mask() xor 0xe2ad92b0.toInt()).toChar(),
                (KeyMaskSupplier.mask() xor 0xc160dc28.toInt()).toChar(),
                (KeyMaskHolder.mask() xor 0xe2ad92d6.toInt()).toChar()
            ) + checkFunction +
                StringCodec.decode(
                    "",
                    (KeyMaskSource.mask() xor 0xb61971ad.toInt()).toChar(),
                    (KeyMaskHolder.mask() xor 0xe2ad92d4.toInt()).toChar()
                ) + retries +
                StringCodec.decodeExtended(
                    "",
                    (KeyMaskHolder.mask() xor 0xe2ad9208.toInt()).toChar(),
                    (KeyMaskProvider.mask() xor 0x478fad1d).toChar(),
                    (KeyMaskProvider.mask() xor 0x478fad18).toChar()
                )
    }
}
