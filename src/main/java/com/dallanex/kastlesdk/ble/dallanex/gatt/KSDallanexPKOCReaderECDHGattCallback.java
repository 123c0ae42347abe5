/*
 * Runs the phone side of an ECDHE PKOC unlock exchange with a reader over GATT. After service
 * discovery it generates a 16-byte nonce, the reader's public key, an ephemeral ECDH key pair and
 * a shared secret on a background thread. It then enables notifications on the read
 * characteristic, reads the reader's nonce and source GUID, and writes back its ephemeral public
 * key and its own nonce as TLVs. The next notification carries the reader's signature over that
 * nonce. Once the signature verifies, it writes the signed credential package, encrypted with a
 * SHA-256 hash of the shared secret. A final single-TLV notification of type 4 reports whether the
 * door opened, and each stage hands off to the next through the GATT callbacks.
 */
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.dallanex.model.KSGattTLVStructureData;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCReaderValidationMetaData;
import com.dallanex.kastlesdk.ble.dallanex.util.KSReaderScanHelper;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsManager;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.KSPKOCDefaultReaderDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.KSPKOCOSDPV7ReaderDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.KSPKOCQuadReaderDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.ecdhe.KSPKOCOpenDoorCommandECDHEDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.ecdhe.KSPKOCOverlayECDHEDataBytes;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSReportOfflineAccessData;

import java.security.KeyPair;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

import javax.crypto.SecretKey;

/**
 * Class containing Bluetooth Low Energy callbacks for the PKOC ECDHE Dallanex readers.
 */
class KSDallanexPKOCReaderECDHGattCallback extends KSDallanexReaderGattCallback {

    /**
     * Fully qualified class name, used as the log tag for every KSLogger call in this class.
     */
    private static final String TAG = KSDallanexPKOCReaderECDHGattCallback.class.getName();

    // Descriptors
    public static final UUID PKOC_DESCRIPTOR_CONFIG_UUID = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb"); // PKOC Notification Descriptor.

    // Characteristics
    public static final UUID PKOC_CHARACTERISTIC_READ_UUID = UUID
            .fromString("e5b1b3b5-3cca-3f76-cd86-a884cc239692");  // PKOC Read Characteristic.
    /**
     * Target of both writes in the exchange: the plain public key and nonce TLVs, and later the
     * encrypted secure data.
     */
    public static final UUID PKOC_CHARACTERISTIC_WRITE_UUID = UUID
            .fromString("fe278a85-89ae-191f-5dde-841202693835");  // PKOC Write Characteristic.

    // Random generated nonce bytes.
    private byte[] mRandomGeneratedNonce;

    // Nonce and Source Guid bytes get from ble device.
    private byte[] mTempNonce, mSourceGuidBytes;

    // Whether to request a higher MTU from the ble device.
    private boolean mShouldRequestMTU;

    // Generated keys and secret key.
    private KeyPair mECDHKeyPair;
    /**
     * Shared secret from the ephemeral private key and the reader's public key; its encoded bytes
     * are hashed with SHA-256 to form the encryption key for the secure data.
     */
    private SecretKey mSecretKey;
    /**
     * Reader's static public key, rebuilt from the hex string in the authorized reader data and
     * used only to verify the reader's signature over mRandomGeneratedNonce.
     */
    private PublicKey mReaderPublicKey;



    /**
     * Constructor: the reader's PKOC service, the reader and the manager's operation callback.
     */
    protected KSDallanexPKOCReaderECDHGattCallback(BluetoothGattService gattService, KSBLEDallanexDevice readerInfo, KSBLEOperationCallback operationCallback) {
        // The superclass keeps the service, reader info and callback in the fields used below
        // (mGattService, mKSReaderInfo, mBleOperationCallback).
        super(gattService, readerInfo, operationCallback);
    }



    /**
     * Call when connected or disconnected to/from device.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Connection handling is left entirely to the superclass.
        super.onConnectionStateChange(gatt, status, newState);
    }


    /**
     * Call when MTU has been changed in device.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // MTU and status are ignored, so notification registration goes ahead whether or not the
        // larger MTU was granted.
        registerCharacteristic(gatt);
    }


    /**
     * Call when Services are discovered in device.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Generate random nonces and keys on background thread.
        generateRequiredDataAsync();

        // Check MTU is requested or not.
        if (mShouldRequestMTU) {
            // The 240-byte request only starts the MTU exchange; registration continues from
            // onMtuChanged once the stack reports the result.
            gatt.requestMtu(240);
        } else {
            // Register a Characteristic directly.
            registerCharacteristic(gatt);
        }
    }


    /**
     * Call when gatt characteristic read operation perform.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);

        try {
            // Expected to hold the reader nonce and source GUID that the parser below splits
            // apart.
            byte[] nonceWithSourceGuidBytes = characteristic.getValue();

            // Reads shorter than 36 bytes are rejected before parsing and reported through the
            // unlock error path, not through the generic onError.
            if (nonceWithSourceGuidBytes.length < 36) {
                KSLogger.i(null, TAG, "Nonce and Source Guid bytes is less than 36... returning...");
                sendReaderUnlockError(gatt, null);
                return;
            }

            // Parse the reader validation data to get the nonce and source guid bytes.
            KSPKOCReaderValidationMetaData pkocReaderValidationMetaData = KSPKOCCredentialsHelper.getPKOCReaderValidationDataFromGattBytes(nonceWithSourceGuidBytes);

            // When the parser returns null, both fields keep their earlier values, which are null
            // on a fresh callback, so the null check below ends the flow.
            if (pkocReaderValidationMetaData != null) {
                KSLogger.i(null, TAG, "Hex Value Of Nonce - " + KSReaderScanHelper.bytesToHexString(pkocReaderValidationMetaData.getNonce()));
                KSLogger.i(null, TAG, "Hex Value Of Source Guid - " + KSReaderScanHelper.bytesToHexString(pkocReaderValidationMetaData.getSourceGuid()));
                // Get the reader nonce and source guid bytes.
                mTempNonce = pkocReaderValidationMetaData.getNonce();
                mSourceGuidBytes = pkocReaderValidationMetaData.getSourceGuid();
            }

            // mTempNonce is kept for the later signing step and the QUAD hash, so it must be set
            // before any notification is handled.
            if (mTempNonce != null) {
                KSLogger.i(null, TAG, "OnCharacteristicRead - received nonce details : " + KSReaderScanHelper.bytesToHexString(mTempNonce));
                KSLogger.i(null, TAG, "OnCharacteristicRead - generatedNonce : " + KSReaderScanHelper.bytesToHexString(mRandomGeneratedNonce));

                // Get TLV structured data bytes for Nonce and Write on gatt characteristic.
                byte[] nonceTLVBytes = KSPKOCCredentialsHelper.getTLVStructuredDataBytes(2, mRandomGeneratedNonce);
                KSLogger.i(null, TAG, "OnCharacteristicRead - nonceTLVBytes - " + KSReaderScanHelper.bytesToHexString(nonceTLVBytes));

                // Both keys come from generateRequiredData on the background thread; if either is
                // still null, no public key is sent and the method falls through to onError.
                if (mSecretKey != null && mECDHKeyPair != null) {
                    KSLogger.i(null, TAG, "OnCharacteristicRead - Secret Key Already Created");

                    // For a Java EC key, getEncoded returns the ASN.1 X.509 structure, so the next
                    // step strips the header to leave the raw key bytes the reader expects.
                    byte[] publicKeyBytes = mECDHKeyPair.getPublic().getEncoded();
                    KSLogger.i(null, TAG, "OnCharacteristicRead - publicKeyBytes : " + KSReaderScanHelper.bytesToHexString(publicKeyBytes));

                    // Remove Public Key ASN Header bytes.
                    publicKeyBytes = KSPKOCCredentialsHelper.removeASNHeaderFromPublicKey(publicKeyBytes);
                    KSLogger.i(null, TAG, "OnCharacteristicRead - publicKeyBytes after ASN removed : " + KSReaderScanHelper.bytesToHexString(publicKeyBytes));

                    // Get TLV structured data bytes for Public Key and Write on gatt characteristic.
                    byte[] tlvPublicKeyBytes = KSPKOCCredentialsHelper.getTLVStructuredDataBytes(7, publicKeyBytes);
                    KSLogger.i(null, TAG, "OnCharacteristicRead - tlvPublicKeyBytes : " + KSReaderScanHelper.bytesToHexString(tlvPublicKeyBytes));

                    // Concat Public Key, and Nonce byte array.
                    byte[] dataBytes = KSReaderManufactureDataHelper.concatTwoByteArray(tlvPublicKeyBytes, nonceTLVBytes);
                    // The public key TLV (type 7) comes first, followed by the phone nonce TLV
                    // (type 2); the reader answers by notification, handled in
                    // onCharacteristicChanged.
                    KSLogger.i(null, TAG, "OnCharacteristicRead - final dataBytes : " + KSReaderScanHelper.bytesToHexString(dataBytes));

                    // Write the above TLV on Gatt Characteristic.
                    BluetoothGattCharacteristic gattCharacteristic = mGattService.getCharacteristic(PKOC_CHARACTERISTIC_WRITE_UUID);

                    if (gattCharacteristic != null) {
                        // No-response write: success is judged only by the later notification, not
                        // by onCharacteristicWrite.
                        gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        gattCharacteristic.setValue(dataBytes);
                        boolean isPublicKeyWrite = gatt.writeCharacteristic(gattCharacteristic);
                        KSLogger.i(null, TAG, "onCharacteristicRead - Write Secure Data Successfully - " + isPublicKeyWrite);
                        // Returning here is the only way to skip the onError below; a missing
                        // write characteristic, missing keys or a null nonce all reach it.
                        return;
                    } else {
                        KSLogger.i(null, TAG, "Write Characteristic is null.");
                    }
                } else {
                    KSLogger.i(null, TAG, "KPBLEECDHEGattCallback: OnCharacteristicRead - secretKey or cardKeyPair is null");
                }
            } else {
                KSLogger.i(null, TAG, "ECDHE FLOW: OnCharacteristicReadException - Nonce data is null");
            }

            // Reached for every failed case above; exceptions instead go to the catch block, which
            // only logs and sends no callback.
            mBleOperationCallback.onError(gatt);
        } catch (Exception exception) {
            KSLogger.i(null, TAG, "ECDHE FLOW: OnCharacteristicReadException" + exception.getMessage());
        }
    }


    /**
     * Call when gatt characteristic data received from device.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications drive both the signature stage and the final result, so each arrival first
        // cancels the pending timeout.
        KSLogger.i(null, TAG, "onCharacteristicChanged - invoked");

        // Remove Gatt Timeout Handler.
        disposeGattHandler();

        // Parse TLV structured data from characteristic.
        if (characteristic != null) {
            // A payload can carry several TLVs; the list is inspected by type below.
            List<KSGattTLVStructureData> gattTLVStructureDataList = KSPKOCCredentialsHelper
                    .parseTLVStructuredGattDataBytesArray(characteristic.getValue());

            // Get first TLV Structured data bytes.
            if (gattTLVStructureDataList.size() == 1) {
                // A list with exactly one TLV of type 4 is the reader's final result; any other
                // shape goes on to the signature stage.
                KSGattTLVStructureData gattTLVStructureData = gattTLVStructureDataList.get(0);

                // Check Type is notify gatt or not.
                if (gattTLVStructureData.getGattType() == 4) {
                    // Only the first value byte is read. 1 means unlocked, 0 means unlock error, 2
                    // means access denied, 6 means verification error, and any other value keeps
                    // the default unlock error message.
                    byte gattResponseValue = gattTLVStructureData.getGattValue()[0];
                    KSLogger.i(null, TAG, "onCharacteristicChanged - Response Received with value : " + gattResponseValue);

                    if (gattTLVStructureData.getGattValue()[0] == 1) {
                        // Success order: the inherited post-write processing runs, with a flag for
                        // elevator readers, then the caller is told, then the offline access
                        // report is sent.
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Response success");

                        // Post Process for door unlock.
                        postWriteCharacteristicProcess(mKSReaderInfo, KSBLEElevatorUtil.isReaderTouchLessElevatorAndSmartElevatorReader(mKSReaderInfo));
                        mBleOperationCallback.onSuccess(gatt);
                        invokeReportOfflineAccessAPI(true);

                    } else {
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Response Failure");
                        // Default for unlisted codes; for example, a value of 2 replaces it with
                        // the access denied string before the context lookup.
                        int resourceStringID = R.string.error_dallanex_pkoc_reader_unlock_error;

                        if (gattResponseValue == 0) {
                            resourceStringID = R.string.error_dallanex_pkoc_reader_unlock_error;
                        } else if (gattResponseValue == 2) {
                            resourceStringID = R.string.error_dallanex_pkoc_reader_access_denied_error;
                        } else if (gattResponseValue == 6) {
                            resourceStringID = R.string.error_dallanex_pkoc_reader_verification_error;
                        }

                        String localizedErrorMessage = null;

                        // Use application context to create a localized error message.
                        Context context = DallanexManager.getInstance().getAppContext();
                        // Without an app context the message stays null, and sendReaderUnlockError
                        // then tries the same context for the default string.
                        if (context != null) {
                            localizedErrorMessage = context.getString(resourceStringID);
                        }

                        // Post process for door unlock error.
                        sendReaderUnlockError(gatt, localizedErrorMessage);
                        invokeReportOfflineAccessAPI(false);
                    }

                    // The result TLV ends the exchange, so the signature path below must not run
                    // for it.
                    return;
                }
            }

            // Get TLV structured data bytes for Digital Signature.
            if (gattTLVStructureDataList.size() >= 1) {
                // A probe of type 8 used with indexOf, which depends on the TLV class's equality;
                // when a match exists, the list's own entry with its value replaces the probe.
                KSGattTLVStructureData digitalSigGattTLVStructureData = new KSGattTLVStructureData(8);
                int digitalSigGattIndex = gattTLVStructureDataList.indexOf(digitalSigGattTLVStructureData);
                if (digitalSigGattIndex != -1) {
                    digitalSigGattTLVStructureData = gattTLVStructureDataList.get(digitalSigGattIndex);
                }

                // Verify Digital signature.
                boolean isSignatureVerified = false;
                if (digitalSigGattTLVStructureData != null) {
                    KSLogger.i(null, TAG, "onCharacteristicChanged - Digital Signature Data :" + KSReaderScanHelper.bytesToHexString(digitalSigGattTLVStructureData.getGattValue()));

                    byte[] digitalSigDataBytes = digitalSigGattTLVStructureData.getGattValue();
                    // The reader sends a raw signature; an ASN header is added so it can be
                    // checked as a standard encoded signature.
                    digitalSigDataBytes = KSPKOCCredentialsHelper.addASNHeaderInSignature(digitalSigDataBytes);
                    KSLogger.i(null, TAG, "onCharacteristicChanged - Digital Signature Data with ASN :" + KSReaderScanHelper.bytesToHexString(digitalSigDataBytes));

                    // The signature must cover mRandomGeneratedNonce, the nonce this phone sent in
                    // onCharacteristicRead, which proves the reader holds the private half of
                    // mReaderPublicKey.
                    if (mReaderPublicKey != null) {
                        // Verify the signature with nonce and reader public key.
                        isSignatureVerified = KSPKOCCredentialsHelper.verifySignature(digitalSigDataBytes, mRandomGeneratedNonce, mReaderPublicKey);
                        KSLogger.i(null, TAG, "Signature Verified");
                    } else {
                        KSLogger.i(null, TAG, "Reader Public Key is null.");
                    }
                } else {
                    KSLogger.i(null, TAG, "Either Nonce or/and Digital Signature are null");
                }

                // Build and write the secure data once the reader signature is verified.
                if (mTempNonce != null) {
                    // Both the reader nonce from the earlier read and a verified reader signature
                    // are required; otherwise nothing is written and onError follows.
                    if (isSignatureVerified) {
                        // Sign the reader nonce.
                        byte[] secureDataSignatureBytes = KSPKOCCredentialsManager.getInstance().getDigitalSignatureBytes(mTempNonce);
                        // The signature over the reader's own nonce comes from the credentials
                        // manager; its ASN header is then stripped and it is wrapped as TLV type
                        // 3.
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Signature Data :" + KSReaderScanHelper.bytesToHexString(secureDataSignatureBytes));

                        // Remove ASN header bytes.
                        secureDataSignatureBytes = KSPKOCCredentialsHelper.removeASNHeaderFromSignature(secureDataSignatureBytes);
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Signature Data with remove ASN :" + KSReaderScanHelper.bytesToHexString(secureDataSignatureBytes));

                        // Get TLV structured data for Secure Data Signature.
                        byte[] secureDataSignatureTLVBytes = KSPKOCCredentialsHelper.getTLVStructuredDataBytes(3, secureDataSignatureBytes);
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Signature Data with TLV :" + KSReaderScanHelper.bytesToHexString(secureDataSignatureTLVBytes));

                        // Get the uncompressed public key bytes.
                        byte[] uncompressedPublicKeyBytes = KSPKOCCredentialsManager.getInstance().getUncompressedPublicKeyBytes();
                        // The credentials manager's uncompressed public key becomes TLV type 1 and
                        // is placed ahead of the signature TLV in secureDataBytes.
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Public Key Data bytes After Uncompressed : " + KSReaderScanHelper.bytesToHexString(uncompressedPublicKeyBytes));

                        // Get TLV structured data for Public Key bytes.
                        byte[] publicKeyTLVBytes = KSPKOCCredentialsHelper.getTLVStructuredDataBytes(1, uncompressedPublicKeyBytes);
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Public key TLV Data :" + KSReaderScanHelper.bytesToHexString(publicKeyTLVBytes));

                        // Join Public Key Data and Signature Data.
                        byte[] secureDataBytes = KSReaderManufactureDataHelper.concatTwoByteArray(publicKeyTLVBytes, secureDataSignatureTLVBytes);
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Final TLV Signature data :" + KSReaderScanHelper.bytesToHexString(secureDataBytes));

                        // Get the credentials data bytes for reader as per reader type.
                        byte[] readerSpecificCredentialBytes = null;
                        // Without authorized reader data, no reader-specific credential is added
                        // and only the public key and signature TLVs are encrypted.
                        KSReaderNetworkData readerNetworkData = mKSReaderInfo.getAuthorizeReader();
                        if (readerNetworkData != null) {

                            // Set Is NotifyDoorOpen if reader is TapToOpen and Intent to Open given.
                            if (readerNetworkData.isIntentGiven() || readerNetworkData.isTappedToOpen()) {
                                // This changes the shared reader network data before it is passed
                                // to the credential builders, so they see the value 2 whenever
                                // intent was given or the reader was tapped to open.
                                readerNetworkData.setNotifyDoorOpen(2);
                            }

                            KSPKOCManufactureData manufactureData = new KSPKOCManufactureData();

                            // No hash bytes by default.
                            byte[] hashBytes = null;
                            // Null unless the QUAD branch below computes hashes from the reader
                            // nonce and source GUID.
                            manufactureData.setHashBytes(hashBytes);

                            // Set Reader
                            manufactureData.setReaderNetworkData(readerNetworkData);

                            // Set PKOC Credential.
                            byte[] pkocCredentialsBytes = KSPKOCCredentialsManager.getInstance().getPublicKeyBytes();
                            // The credentials manager's public key bytes go to every reader-type
                            // builder through the same manufactureData object.
                            KSLogger.i(null, TAG, "onCharacteristicChanged - PKOC public key :" + KSReaderScanHelper.bytesToHexString(pkocCredentialsBytes));
                            manufactureData.setPublicKeyBytes(pkocCredentialsBytes);

                            // Set read manufacture data bytes as per reader type.
                            if (readerNetworkData.getReaderConfigType() != null && KSBLEServiceHelper.shouldWriteDefaultPKOCCredentials(readerNetworkData)) {
                                KSLogger.i(null, TAG, "Reader Type : Default PKOC Credential");
                                readerSpecificCredentialBytes = new KSPKOCDefaultReaderDataBytes().getManufactureSpecificDataBytes(manufactureData);
                                KSLogger.i(null, TAG, "Reader Type : Default PKOC Credential Hex String : " + KSReaderScanHelper.bytesToHexString(readerSpecificCredentialBytes));
                            } else if (readerNetworkData.getReaderConfigType() != null && KSBLEServiceHelper.shouldWriteOpenDoorCredentials(readerNetworkData)) {
                                KSLogger.i(null, TAG, "Reader Type : PKOC Open Door Credentials Credential");
                                readerSpecificCredentialBytes = new KSPKOCOpenDoorCommandECDHEDataBytes().getManufactureSpecificDataBytes(manufactureData);
                                KSLogger.i(null, TAG, "Reader Type : PKOC Open Door Credentials Credential Hex String : " + KSReaderScanHelper.bytesToHexString(readerSpecificCredentialBytes));
                            } else if (readerNetworkData.getReaderConfigType() != null && KSBLEServiceHelper.shouldWriteOverlayCredentials(readerNetworkData)) {
                                // Overlay Reader

                                KSCardDetailsNetworkData cardDetailsNetworkData = KSPKOCCredentialsHelper.getCardDetails(KSReaderScanHelper.bytesToHexString(mSourceGuidBytes));

                                // Log Data.
                                if (cardDetailsNetworkData != null) {
                                    KSLogger.i(null, TAG, "onCharacteristicChanged - Virtual Card Details Found For Overlay Reader : " + cardDetailsNetworkData.getVirtualCard());

                                    // Card found.
                                    manufactureData.setVirtualCardHex(cardDetailsNetworkData.getVirtualCard());
                                    // Put Card Bit Count
                                    manufactureData.setBitCount(cardDetailsNetworkData.getBitCount());

                                    readerSpecificCredentialBytes = new KSPKOCOverlayECDHEDataBytes().getManufactureSpecificDataBytes(manufactureData);
                                    KSLogger.i(null, TAG, "onCharacteristicChanged - Overlay Credential Hex String : " + KSReaderScanHelper.bytesToHexString(readerSpecificCredentialBytes));
                                } else {
                                    // Card Details Not Found.
                                    KSLogger.i(null, TAG, "onCharacteristicChanged - Overlay Virtual card detail not found for readerID and configType : " + readerNetworkData.getReaderId() + ", " + readerNetworkData.getReaderConfigType());
                                }
                            } else if (readerNetworkData.getReaderConfigType() != null && KSBLEServiceHelper.shouldWriteQUADCredentials(readerNetworkData)) {
                                // Create Hashbytes for QUAD Reader.
                                hashBytes = KSPKOCCredentialsHelper.getComputedHashBytes(mTempNonce, mSourceGuidBytes);

                                // A null hash leaves the credential bytes null, so the write still
                                // happens but without a QUAD credential.
                                if (hashBytes != null) {
                                    // Set computed hash bytes.
                                    manufactureData.setHashBytes(hashBytes);

                                    KSLogger.i(null, TAG, "Reader Type : PKOC QUAD Credentials");
                                    readerSpecificCredentialBytes = new KSPKOCQuadReaderDataBytes().getManufactureSpecificDataBytes(manufactureData);
                                    KSLogger.i(null, TAG, "Reader Type : PKOC QUAD Credentials Hex String : " + KSReaderScanHelper.bytesToHexString(readerSpecificCredentialBytes));

                                } else {
                                    KSLogger.i(null, TAG, "hasBytes is null");
                                }
                            } else if (readerNetworkData.getReaderConfigType() != null && KSBLEServiceHelper.shouldWriteOSDPV7Credentials(readerNetworkData)) {
                                KSLogger.i(null, TAG, "Reader Type : PKOC OSDPv7 Credentials");
                                readerSpecificCredentialBytes = new KSPKOCOSDPV7ReaderDataBytes().getManufactureSpecificDataBytes(manufactureData);
                                KSLogger.i(null, TAG, "Reader Type : PKOC OSDPv7 Credentials Hex String : " + KSReaderScanHelper.bytesToHexString(readerSpecificCredentialBytes));
                            }
                        }

                        // Any skipped branch (no matching type, no overlay card, no QUAD hash)
                        // still sends public key plus signature, without a credential section.
                        if (readerSpecificCredentialBytes != null) {
                            // Join Public Key Data, Signature Data, and credentials Data.
                            secureDataBytes = KSReaderManufactureDataHelper.concatTwoByteArray(secureDataBytes, readerSpecificCredentialBytes);
                        }

                        KSLogger.i(null, TAG, "onCharacteristicChanged - secure Data with reader specific :" + KSReaderScanHelper.bytesToHexString(secureDataBytes));

                        // Get SHA256 Hashed bytes from secret key bytes.
                        byte[] hashedSecretKeyBytes = KSPKOCCredentialsHelper.getSHA256HashBytes(mSecretKey.getEncoded());

                        // Encrypt secure data with the hashed secret key.
                        byte[] encryptedSecureDataBytes = KSPKOCCredentialsHelper.getEncryptedECDHESecureDataBytes(secureDataBytes, hashedSecretKeyBytes);
                        // The whole package of public key TLV, signature TLV and optional
                        // credential is encrypted as one block.
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Encrypted Secure Data :" + KSReaderScanHelper.bytesToHexString(encryptedSecureDataBytes));

                        // Encrypted secure data to Gatt TLV structure format.
                        byte[] finalEncryptedSecureDataBytes = KSPKOCCredentialsHelper.getECDHETLVStructuredEncreyptedDataBytes(64, encryptedSecureDataBytes);
                        // Wrapped as TLV type 64 through the ECDHE-specific TLV builder, not the
                        // general getTLVStructuredDataBytes.
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Final Encrypted Secure Data TLV for write characteristic :" + KSReaderScanHelper.bytesToHexString(finalEncryptedSecureDataBytes));
                        KSLogger.i(null, TAG, "onCharacteristicChanged - Final Encrypted Secure Data TLV Length :" + finalEncryptedSecureDataBytes.length);

                        // Write final encrypt secure data bytes on gatt characteristic.
                        BluetoothGattCharacteristic gattCharacteristic = mGattService.getCharacteristic(PKOC_CHARACTERISTIC_WRITE_UUID);

                        // On success the method returns before the onError call, even if
                        // writeCharacteristic itself returned false.
                        if (gattCharacteristic != null) {
                            gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                            gattCharacteristic.setValue(finalEncryptedSecureDataBytes);

                            boolean isEncryptedDataWrite = gatt.writeCharacteristic(gattCharacteristic);

                            // Start the Gatt timeout handler.
                            initGattTimerHandler(gatt);

                            KSLogger.i(null, TAG, "onCharacteristicRead - Write Secure Data Successfully - " + isEncryptedDataWrite);
                            return;
                        } else {
                            KSLogger.i(null, TAG, "Write Characteristic is null.");
                        }
                    } else {
                        // The signature was missing, the reader key was null, or the verification
                        // failed.
                        KSLogger.i(null, TAG, "Temp Public key were not sent successfully.");
                    }
                } else {
                    KSLogger.i(null, TAG, "Temp Public key were not sent successfully.");
                }
            } else {
                KSLogger.i(null, TAG, "Gatt TLV Structured data bytes size is not two.");
            }

            // Reached by every path that did not write the encrypted data.
            mBleOperationCallback.onError(gatt);
        }
    }


    /**
     * Call when gatt characteristic write operation perform.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Both writes use the no-response type, so nothing here advances the flow; progress comes
        // from notifications.
        KSLogger.i(null, TAG, "onCharacteristicWrite - writes bytes on Gatt Characteristic.");
    }


    /**
     * Call when gatt characteristic notification or indication changed.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Fires after registerCharacteristic's CCCD write; the status is not checked before the
        // read request.
        KSLogger.i(null, TAG, "onDescriptorWrite - send read request to receive SG and Nonce.");

        BluetoothGattCharacteristic gattCharacteristic = mGattService
                .getCharacteristic(PKOC_CHARACTERISTIC_READ_UUID);

        if (gattCharacteristic != null) {
            // The result arrives in onCharacteristicRead, where the nonce and source GUID are
            // parsed.
            boolean readCharStatus = gatt.readCharacteristic(gattCharacteristic);
            KSLogger.i(null, TAG, "onDescriptorWrite - send read request to receive SG and Nonce successfully - " + readCharStatus);
        } else {
            // A missing read characteristic is reported as an unlock error with the default
            // message.
            sendReaderUnlockError(gatt, null);
        }
    }


    /**
     * Register characteristic for read and write data on it.
     */
    private void registerCharacteristic(BluetoothGatt gatt) {
        // Reached either straight from onServicesDiscovered or from onMtuChanged, and its
        // descriptor write leads to onDescriptorWrite.
        KSLogger.i(null, TAG, "Register Characteristic for notification");

        // Enable notification for read.
        BluetoothGattCharacteristic gattCharacteristic = mGattService.getCharacteristic(PKOC_CHARACTERISTIC_READ_UUID);

        if (gattCharacteristic != null) {
            // Enables local delivery of notifications; the reader only sends them once the CCCD
            // descriptor below is written.
            boolean isSetNotifySuccess = gatt.setCharacteristicNotification(gattCharacteristic, true);
            KSLogger.d(null, TAG, "Set Characteristic Notification Calls executes as - " + isSetNotifySuccess);

            // Initialize Gatt Descriptor for PKOC_CHARACTERISTIC_READ_UUID
            BluetoothGattDescriptor descriptor = gattCharacteristic
                    .getDescriptor(PKOC_DESCRIPTOR_CONFIG_UUID);

            // Check Gatt Descriptor is there or not.
            if (descriptor != null) {
                // The standard Client Characteristic Configuration descriptor (0x2902) is set to
                // enable notifications on the read characteristic.
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gattCharacteristic.addDescriptor(descriptor);
                gatt.writeDescriptor(descriptor);
            } else {
                // A missing descriptor or a missing read characteristic both end the flow through
                // onError before any read happens.
                mBleOperationCallback.onError(gatt);
            }
        } else {
            mBleOperationCallback.onError(gatt);
        }
    }


    /**
     * Generate nonce and keys on background thread.
     */
    private void generateRequiredDataAsync() {
        // Runs while the MTU request or descriptor write is in flight; the results are read later
        // from fields, with no explicit synchronization in this class.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                generateRequiredData();
            }
        });
        thread.start();
    }


    /**
     * Generate nonce and keys used for creation of secure data.
     */
    private void generateRequiredData() {
        // Generate new nonce bytes.
        SecureRandom random = new SecureRandom();
        // A fresh 16-byte nonce is made for each service discovery; the reader must sign it, and
        // the signature is checked in onCharacteristicChanged.
        mRandomGeneratedNonce = new byte[16];
        random.nextBytes(mRandomGeneratedNonce);

        // Reader public key comes from the authorized reader data.
        if (mKSReaderInfo.getAuthorizeReader().getReaderPublicKey() != null) {
            // Convert the hex string bytes up raw public key bytes, to ASN encoded public key bytes, to public key.
            byte[] readerPublicKeyBytes = KSPKOCCredentialsHelper.hexStringToByteArray(mKSReaderInfo.getAuthorizeReader().getReaderPublicKey());
            // Conversion chain: hex string to raw key bytes, raw bytes plus an ASN header, then a
            // PublicKey object.
            byte[] publicKeyBytesWithASNHeader = KSPKOCCredentialsHelper.addASNHeaderToPublicKeyBytes(readerPublicKeyBytes);
            // When the authorized reader has no public key, none of the key fields are set, so
            // onCharacteristicRead ends in onError.
            mReaderPublicKey = KSPKOCCredentialsHelper.getPublicKeyFromBytes(publicKeyBytesWithASNHeader);

            // Generate ECDH (Elliptic-curve Diffie-Hellman) secret key.
            mECDHKeyPair = KSPKOCCredentialsHelper.generateKeyPair();
            if (mECDHKeyPair != null) {
                // Combines the new ephemeral private key with the reader's static public key; the
                // matching ephemeral public key is sent to the reader so it can derive the same
                // secret.
                mSecretKey = KSPKOCCredentialsHelper.generateSecretKey(mECDHKeyPair.getPrivate(), mReaderPublicKey);
            }
        }
    }


    /**
     * Send PKOC reader unlock error.
     *
     * @param errorMessage error message, or null for the default unlock error message
     */
    private void sendReaderUnlockError(BluetoothGatt gatt, String errorMessage) {
        // A null message is replaced with the default unlock error string; if there is no app
        // context it stays null and is passed on as null.
        if (errorMessage == null) {
            Context context = DallanexManager.getInstance().getAppContext();
            if (context != null) {
                errorMessage = context.getString(R.string.error_dallanex_pkoc_reader_unlock_error);
            }
        }
        if (mBleOperationCallback != null) {
            // Always reports code 14, along with the message.
            mBleOperationCallback.onError(gatt, 14, errorMessage);
        }
    }


    /**
     * Invoke Report Offline Access API.
     * @param isSuccess whether the reader was unlocked
     */
    private void invokeReportOfflineAccessAPI(boolean isSuccess) {
        // Offline Access Report.
        if (mKSReaderInfo.getAuthorizeReader() != null && mKSReaderInfo.getAuthorizeReader().getReaderConfigType() != null
                && KSBLEServiceHelper.shouldWriteOpenDoorCredentials(mKSReaderInfo.getAuthorizeReader())) {

            // Reported only for readers that take open-door credentials; other reader types send
            // no offline access report for either outcome.
            KSReportOfflineAccessData offlineAccessData = new KSReportOfflineAccessData();
            offlineAccessData.setReader(mKSReaderInfo.getAuthorizeReader());
            offlineAccessData.setSerialNumber(mKSReaderInfo.getAuthorizeReader().getSerialNumber());
            offlineAccessData.setIsUnlocked(isSuccess);
            // A fixed card format id is sent with every report.
            offlineAccessData.setCardFormatId(53);
            offlineAccessData.setRssi(mKSReaderInfo.getRssi());

            // Forwarded from the authorized reader data, with the unlock outcome passed in by
            // onCharacteristicChanged.
            Utils.invokeReportOfflineAccessAPI(offlineAccessData);
        }
    }
}
