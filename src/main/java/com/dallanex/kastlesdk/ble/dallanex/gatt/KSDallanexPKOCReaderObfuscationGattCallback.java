/*
 * Runs the phone side of a credential exchange with a reader over BLE GATT as a chain of
 * callbacks, where each step is started from the previous step's completion. After service
 * discovery it asks for a 247-byte MTU, enables notifications on the read characteristic by
 * writing its configuration descriptor, then reads that characteristic to get the reader's nonce
 * and source GUID. From these it builds a payload of a TLV-wrapped public key, a TLV-wrapped
 * signature over the nonce, and optional reader-type specific data, and writes it without response
 * to the write characteristic. The reader's verdict comes back as a notification, which becomes a
 * success or error callback plus an offline-access report. Failures in the read and notification
 * steps end in a disconnect or an error callback.
 */
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.dallanex.model.KSGattTLVStructureData;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCReaderValidationMetaData;
import com.dallanex.kastlesdk.ble.dallanex.util.KSReaderScanHelper;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsManager;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.KSPKOCDefaultReaderDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.KSPKOCOSDPV7ReaderDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.KSPKOCQuadReaderDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.obfuscation.KSPKOCOpenDoorCommandDataBytes;
import com.dallanex.kastlesdk.ble.pkoc.manufacture.obfuscation.KSPKOCOverlayDataBytes;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSReportOfflineAccessData;

import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps no state of its own beyond the inherited mGattService, mKSReaderInfo and
 * mBleOperationCallback, which every step reads. The callbacks must fire in the order services,
 * MTU, descriptor write, read, write, changed, because each one issues the next GATT request.
 */
class KSDallanexPKOCReaderObfuscationGattCallback extends KSDallanexReaderGattCallback {

    private static final String TAG = KSDallanexPKOCReaderObfuscationGattCallback.class.getName();

    /**
     * This is the standard Bluetooth Client Characteristic Configuration Descriptor UUID. Writing
     * ENABLE_NOTIFICATION_VALUE to it makes the remote device start sending notifications.
     */
    public static final UUID PKOC_DESCRIPTOR_CONFIG_UUID = UUID
            .fromString( "00002902-0000-1000-8000-00805f9b34fb" );

    /**
     * The characteristic that is read for the nonce and source GUID, and that also carries the
     * reader's status notifications to onCharacteristicChanged.
     */
    public static final UUID PKOC_CHARACTERISTIC_READ_UUID = UUID
            .fromString( "e5b1b3b5-3cca-3f76-cd86-a884cc239692" );

    /**
     * The characteristic that receives the assembled secure payload built in onCharacteristicRead.
     */
    public static final UUID PKOC_CHARACTERISTIC_WRITE_UUID = UUID
            .fromString( "fe278a85-89ae-191f-5dde-841202693835" );

    static {
        UUID.fromString( "41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810" );
    }


    /**
     * The GATT service passed in is the one both characteristic UUIDs are looked up in, so it must
     * be the reader's credential service or every lookup returns nothing.
     */
    KSDallanexPKOCReaderObfuscationGattCallback( BluetoothGattService gattService, KSBLEDallanexDevice bleKSReaderInfo, KSBLEOperationCallback bleOperationCallback ){

        super( gattService, bleKSReaderInfo, bleOperationCallback );
    }


    /**
     * Ignores the discovery status and goes straight to MTU negotiation. The rest of the chain
     * continues from onMtuChanged, not from here.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "onServicesDiscovered", "Service Callback invoked");

        try {
            KSLogger.i(getClass(), "onServicesDiscovered", "Gatt Service Discovered");
            // A 247-byte ATT MTU lets one write without response carry up to 244 bytes of payload,
            // because 3 bytes go to the ATT header. The secure data written later is sent in a
            // single no-response write.
            gatt.requestMtu(247);
        }
        catch ( Exception e) {

            KSLogger.exception(KSDallanexPKOCReaderObfuscationGattCallback.class, "onServicesDiscovered", e );

            e.printStackTrace();

            // Only an exception while issuing the request disconnects here. A request that is
            // issued but later fails is not handled in this method.
            KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
        }
    }

    /**
     * Proceeds whatever the negotiated mtu or status is. Starting the descriptor work here,
     * instead of in onServicesDiscovered, keeps it from overlapping the MTU request, since Android
     * runs one GATT operation at a time.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "onMtuChanged", "mtu changed Callback invoked");

        registerCharacteristic(gatt);
    }

    /**
     * Enabling notifications takes two steps. setCharacteristicNotification only turns on local
     * delivery of notifications, while the descriptor write tells the reader to send them. A
     * missing characteristic or descriptor throws, and the catch only logs, so the chain simply
     * stops without a disconnect.
     */
    private void registerCharacteristic(BluetoothGatt gatt)  {

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "registerCharacteristic", "method invoke");

        try {
            KSLogger.i(getClass(), "registerCharacteristic", "requesting for Characteristic from gatt services");
            BluetoothGattCharacteristic bluetoothGattCharacteristic = mGattService.getCharacteristic(PKOC_CHARACTERISTIC_READ_UUID);
            KSLogger.i(getClass(), "registerCharacteristic", "setting Characteristic into gatt");
            gatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);

            BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic
                    .getDescriptor(PKOC_DESCRIPTOR_CONFIG_UUID);

            // If the descriptor is missing, this toString call throws before any value is written.
            KSLogger.i(getClass(), "registerCharacteristic", "getting descriptor = " + descriptor.toString());

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            KSLogger.i(getClass(), "registerCharacteristic", "descriptor value set");
            bluetoothGattCharacteristic.addDescriptor(descriptor);
            KSLogger.i(getClass(), "registerCharacteristic", "added descriptor into Characteristic");
            KSLogger.i(getClass(), "registerCharacteristic", "proceeding to write characteristics");

            // Completion of this write arrives in onDescriptorWrite, which starts the read.
            // Without this write the reader would never push the status notification that finishes
            // the exchange.
            gatt.writeDescriptor(descriptor);
        } catch ( Exception e) {

            KSLogger.exception(KSDallanexPKOCReaderObfuscationGattCallback.class, "onServicesDiscovered", e);

            e.printStackTrace();
        }
    }


    /**
     * Ignores the descriptor-write status and always issues the read of the same characteristic.
     * The read's result comes back in onCharacteristicRead.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "onDescriptorWrite", "descriptor write callback invoke");

        try {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = mGattService.getCharacteristic(PKOC_CHARACTERISTIC_READ_UUID);
            KSLogger.i(getClass(), "onDescriptorWrite", "create instance for read characteristic");
            KSLogger.i(getClass(), "onDescriptorWrite", "invoke read characteristic");

            gatt.readCharacteristic(bluetoothGattCharacteristic);
        } catch ( Exception e) {

            KSLogger.exception(KSDallanexPKOCReaderObfuscationGattCallback.class, "onDescriptorWrite", e);

            e.printStackTrace();
        }
    }


    /**
     * Does the main work of the exchange. It validates and parses the reader's nonce and source
     * GUID, maps the source GUID through KSBLEServiceDataModel, hashes the nonce together with the
     * mapped GUID, and asks KSPKOCCredentialsManager for the public key bytes and for a signature
     * over the nonce. It then appends reader-type specific data and writes everything in one go.
     * Each failure branch disconnects, and so does the catch block.
     */
    @Override
    public void onCharacteristicRead( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status ) {

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "onCharacteristicRead", "Characteristic Read Callback invoked");

        try {

            byte[] dataBytes = characteristic.getValue();

            // This check only controls what gets logged. A null value still reaches the length
            // test below, throws there, and ends in the catch block's disconnect.
            if ( characteristic.getValue() != null && characteristic.getValue().length > 0 ) {
                KSLogger.i(getClass(), "onCharacteristicRead", "dataBytes hex value = " + KSReaderScanHelper.bytesToHexString(dataBytes));
            }
            else {
                KSLogger.i(getClass(), "onCharacteristicRead", "dataBytes hex value is null");
            }

            // A value shorter than 36 bytes cannot hold both the nonce and the source GUID, so the
            // reader is dropped before any parsing. For example, a 20-byte value disconnects here.
            if ( dataBytes.length < 36 ) {
                KSLogger.i( getClass(), "onCharacteristicRead", "Nonce and Source Guid bytes is less than 36... returning..." );
                KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
                return;
            }

            KSPKOCReaderValidationMetaData kspkocReaderValidationMetaData = KSPKOCCredentialsHelper
                    .getPKOCReaderValidationDataFromGattBytes( dataBytes );

            if ( kspkocReaderValidationMetaData != null ) {

                KSLogger.i(getClass(), "onCharacteristicRead", "Hex Value Of Nonce - " + KSReaderScanHelper
                        .bytesToHexString( kspkocReaderValidationMetaData.getNonce() ) );
                KSLogger.i(getClass(), "onCharacteristicRead", "Hex Value Of Source Guid - " +
                        KSReaderScanHelper.bytesToHexString( kspkocReaderValidationMetaData.getSourceGuid() ));

                // The source GUID is turned into its string form because the lookup in
                // KSBLEServiceDataModel is keyed by string. A null lookup result leads to the
                // disconnect in the else branch further down.
                String sourceGuid = KSPKOCCredentialsHelper.getGuidFromByteArray( kspkocReaderValidationMetaData.getSourceGuid() );

                KSLogger.i(getClass(), "onCharacteristicRead", "Value Of Source Guid - " + sourceGuid );

                String obfuscatedGuid = KSBLEServiceDataModel.getInstance().getObfuscatedGuid( sourceGuid );

                KSLogger.i(getClass(), "onCharacteristicRead", "Value Of Obfuscated Guid - " + obfuscatedGuid );

                if ( obfuscatedGuid != null ) {

                    // UUID.fromString throws IllegalArgumentException on a malformed string, which
                    // ends in the catch block's disconnect.
                    byte[] obfuscatedGuidBytes = KSPKOCCredentialsHelper
                            .getBytesFromGUID( UUID.fromString( obfuscatedGuid ) );

                    KSLogger.i(getClass(), "onCharacteristicRead", "Hex Value Of Obfuscated Guid - " +
                            KSReaderScanHelper.bytesToHexString( obfuscatedGuidBytes ) );

                    byte[] nonceAndObfuscatedGuidBytes = KSPKOCCredentialsHelper
                            .getNonceAndObfuscatedGuidBytes( kspkocReaderValidationMetaData.getNonce(),
                                    obfuscatedGuidBytes );

                    KSLogger.i(getClass(), "onCharacteristicRead", "Hex Value Of Nonce and Obfuscated Guid - " +
                            KSReaderScanHelper.bytesToHexString( nonceAndObfuscatedGuidBytes ));

                    byte[] nonceAndObfuscatedGuidHashBytes = KSPKOCCredentialsHelper
                            .getSHA256HashBytes( nonceAndObfuscatedGuidBytes );

                    byte[] nonceAndObfuscatedGuidHashBytesFirst16Bytes = KSPKOCCredentialsHelper
                            .getNonceAndObfuscatedGuidHashedBytes( nonceAndObfuscatedGuidHashBytes );

                    KSLogger.i(getClass(), "onCharacteristicRead", "Hex Value Of Computed Hash Bytes - " +
                            KSReaderScanHelper.bytesToHexString(nonceAndObfuscatedGuidHashBytesFirst16Bytes ));

                    byte[] obfuscatedPublicKeyBytes = KSPKOCCredentialsManager.getInstance()
                            .getObfuscatedPublicKeyBytes( nonceAndObfuscatedGuidHashBytesFirst16Bytes );

                    // Tag 6 marks the public key element of the payload. The reader tells the
                    // elements apart by these tags, so the tag values must not change.
                    byte[] tlvStructurePublicKeyBytes = KSPKOCCredentialsHelper.getTLVStructuredDataBytes(
                            6, obfuscatedPublicKeyBytes );

                    KSLogger.i(getClass(), "onCharacteristicRead", "Length Of Obfuscated Public Key - " +
                            ( obfuscatedPublicKeyBytes != null ? obfuscatedPublicKeyBytes.length : 0 ));

                    // The signature covers only the nonce from the reader, not the GUID, so a
                    // fresh nonce produces a fresh signature.
                    byte[] signedNonceBytes = KSPKOCCredentialsManager.getInstance()
                            .getDigitalSignatureBytes( kspkocReaderValidationMetaData.getNonce() );

                    // Tag 3 marks the signature element, and it is placed directly after the
                    // public-key TLV in the final payload.
                    byte[] tlvStructureSignatureBytes = KSPKOCCredentialsHelper.getTLVStructuredDataBytes(
                            3, signedNonceBytes );

                    KSLogger.i(getClass(), "onCharacteristicRead", "Length Of Signature Bytes - " +
                            ( signedNonceBytes != null ? signedNonceBytes.length : 0 ));

                    // The authorized reader record chooses which extra data builder runs. When it
                    // is null, manufactureData stays null and only the two TLVs are sent.
                    KSReaderNetworkData readerNetworkData = mKSReaderInfo.getAuthorizeReader();
                    byte[] manufactureData = null;

                    if ( readerNetworkData != null ) {

                        // Notify door open when an intent is given or tap to open is enabled
                        if (readerNetworkData.isIntentGiven() || readerNetworkData.isTappedToOpen()) {

                            KSLogger.i(getClass(), "onCharacteristicRead", "Notify Door Credential");
                            // This changes the shared reader record itself, before it is attached
                            // to the manufacture data, so the builders below see the updated
                            // value.
                            readerNetworkData.setNotifyDoorOpen(2);
                        }

                        /* ManufactureData Filled with the respective data */
                        KSPKOCManufactureData kSPKOCManufactureData = new KSPKOCManufactureData();
                        // The builders get the full 32-byte digest, not the reduced bytes used for
                        // the key lookup.
                        kSPKOCManufactureData.setHashBytes( nonceAndObfuscatedGuidHashBytes );
                        kSPKOCManufactureData.setReaderNetworkData( readerNetworkData );
                        kSPKOCManufactureData.setPublicKeyBytes( KSPKOCCredentialsManager.getInstance().getPublicKeyBytes() );

                        // The branches are tested in order and the first matching predicate wins,
                        // so a reader that matches several config checks gets default data.
                        // Reordering these branches changes what such readers receive.
                        if ( readerNetworkData.getReaderConfigType() != null &&
                                KSBLEServiceHelper.shouldWriteDefaultPKOCCredentials(readerNetworkData) ) {

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : Default PKOC Credential");

                            KSPKOCDefaultReaderDataBytes kspkocDefaultReaderDataBytes = new KSPKOCDefaultReaderDataBytes();
                            manufactureData = kspkocDefaultReaderDataBytes.getManufactureSpecificDataBytes(kSPKOCManufactureData);

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : Default PKOC Credential Data Length : " +
                                    (manufactureData != null ? manufactureData.length : 0));

                        } else if ( readerNetworkData.getReaderConfigType() != null &&
                                KSBLEServiceHelper.shouldWriteOpenDoorCredentials(readerNetworkData) ) {

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : PKOC Open Door Credentials Credential");

                            KSPKOCOpenDoorCommandDataBytes kspkocOpenDoorCommandDataBytes = new KSPKOCOpenDoorCommandDataBytes();
                            manufactureData = kspkocOpenDoorCommandDataBytes.getManufactureSpecificDataBytes(kSPKOCManufactureData);

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : PKOC Open Door Credentials Credential Data Length : " +
                                    (manufactureData != null ? manufactureData.length : 0) );

                        } else if ( readerNetworkData.getReaderConfigType() != null &&
                                KSBLEServiceHelper.shouldWriteOverlayCredentials(readerNetworkData) ) {

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : Overlay");

                            // Card details are looked up by the source GUID from the reader, not
                            // by reader ID. When nothing is found, manufactureData stays null and
                            // the write still goes ahead with only the two TLVs.
                            KSCardDetailsNetworkData cardDetailsNetworkData = KSPKOCCredentialsHelper.getCardDetails( sourceGuid );

                            if ( cardDetailsNetworkData != null  ) {

                                KSLogger.i(getClass(), "onCharacteristicRead", "Virtual Card Details Found For Overlay Reader");

                                kSPKOCManufactureData.setVirtualCardHex(cardDetailsNetworkData.getVirtualCard());
                                kSPKOCManufactureData.setBitCount(cardDetailsNetworkData.getBitCount());

                                KSPKOCOverlayDataBytes kspkocOverlayDataBytes = new KSPKOCOverlayDataBytes();
                                manufactureData = kspkocOverlayDataBytes.getManufactureSpecificDataBytes(kSPKOCManufactureData);

                                KSLogger.i(getClass(), "onCharacteristicRead", "Overlay Credential Data Length : " +
                                        (manufactureData != null ? manufactureData.length : 0) );

                            }
                            else {

                                KSLogger.i(getClass(), "onCharacteristicRead", "Overlay Virtual card detail not found for readerID and configType : " +
                                        readerNetworkData.getReaderId() + ", " + readerNetworkData.getReaderConfigType() );
                            }
                        }
                        else if ( readerNetworkData.getReaderConfigType() != null &&
                                KSBLEServiceHelper.shouldWriteQUADCredentials(readerNetworkData) ) {

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : PKOC QUAD Credentials");

                            KSPKOCQuadReaderDataBytes kspkocDefaultReaderDataBytes = new KSPKOCQuadReaderDataBytes();
                            manufactureData = kspkocDefaultReaderDataBytes.getManufactureSpecificDataBytes(kSPKOCManufactureData);

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : PKOC QUAD Credentials Data Length : " +
                                    (manufactureData != null ? manufactureData.length : 0));
                        }
                        else if ( readerNetworkData.getReaderConfigType() != null &&
                                KSBLEServiceHelper.shouldWriteOSDPV7Credentials(readerNetworkData) ) {

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : PKOC OSDPv7 Credentials");

                            KSPKOCOSDPV7ReaderDataBytes kspkocOSDP7ReaderDataBytes = new KSPKOCOSDPV7ReaderDataBytes();
                            manufactureData = kspkocOSDP7ReaderDataBytes.getManufactureSpecificDataBytes(kSPKOCManufactureData);

                            KSLogger.i(getClass(), "onCharacteristicRead", "Reader Type : PKOC OSDPv7 Credentials Data Length : " +
                                    (manufactureData != null ? manufactureData.length : 0) );
                        }
                    }

                    // The buffer is sized to hold the TLVs plus optional data, all back to back.
                    // For example, TLVs of 10 and 8 bytes with 5 data bytes give 23 bytes: key at
                    // 0 to 9, signature at 10 to 17, data at 18 to 22. Without data the size is
                    // 18.
                    byte[] secureData = new byte[manufactureData == null
                            ? (tlvStructurePublicKeyBytes.length + tlvStructureSignatureBytes.length)
                            : (tlvStructurePublicKeyBytes.length + tlvStructureSignatureBytes.length + manufactureData.length)];

                    System.arraycopy(tlvStructurePublicKeyBytes, 0, secureData, 0, tlvStructurePublicKeyBytes.length);
                    System.arraycopy(tlvStructureSignatureBytes, 0, secureData, tlvStructurePublicKeyBytes.length,
                            tlvStructureSignatureBytes.length);

                    if ( manufactureData != null ) {
                        System.arraycopy(manufactureData, 0, secureData, (tlvStructurePublicKeyBytes.length + tlvStructureSignatureBytes.length),
                                manufactureData.length);
                    }

                    KSLogger.i(getClass(), "onCharacteristicRead", "Length Of Secure Data - " +
                            secureData.length);

                    // A missing write characteristic means the payload cannot be delivered, so the
                    // reader is disconnected in the else branch.
                    BluetoothGattCharacteristic writeBluetoothGattCharacteristic = mGattService.getCharacteristic(PKOC_CHARACTERISTIC_WRITE_UUID);

                    if ( writeBluetoothGattCharacteristic != null ) {

                        // No-response writes get no acknowledgement carrying the outcome. The
                        // verdict instead comes back as a notification on the read characteristic,
                        // handled in onCharacteristicChanged.
                        writeBluetoothGattCharacteristic.setWriteType( BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE );
                        writeBluetoothGattCharacteristic.setValue(secureData);

                        KSLogger.i(getClass(), "onCharacteristicRead", "set value to Secure Data, length =" + secureData.length);

                        /* Record the door open time for open door readers */
                        if ( mKSReaderInfo.getAuthorizeReader() != null && KSBLEServiceHelper.shouldWriteOpenDoorCredentials(mKSReaderInfo.getAuthorizeReader()) ) {

                            // The door-open time is stamped just before the write, and the
                            // inherited timer handler is started only on this open-door path.
                            // Other reader types write without either step.
                            mKSReaderInfo.getAuthorizeReader().setDoorOpenTime( System.currentTimeMillis() );

                            KSLogger.i(getClass(), "onCharacteristicRead", "write characterstics called and open door time = " + mKSReaderInfo.getAuthorizeReader().getDoorOpenTime());
                            gatt.writeCharacteristic(writeBluetoothGattCharacteristic);

                            initGattTimerHandler(gatt);
                        }
                        else {
                            gatt.writeCharacteristic(writeBluetoothGattCharacteristic);
                        }
                    }
                    else {

                        KSLogger.i(getClass(), "onCharacteristicRead", "Write Characteristic is null.");
                        KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
                    }
                }
                else {

                    KSLogger.i(getClass(), "onCharacteristicRead", "Did not find matching obfuscated Guid for a source Guid.");
                    KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
                }
            }
            else {

                KSLogger.i(getClass(), "onCharacteristicRead", "Did not get valid data of Nonce and Source Guid.");
                KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
            }

        } catch (Exception e) {

            KSLogger.exception(null, TAG, e);

            e.printStackTrace();

            String errMsg = e.getMessage();

            KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "onCharacteristicRead", "exception = "+errMsg );

            KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "onCharacteristicWrite", "Characteristic write Callback invoke." );

        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    /**
     * Parses the notification as a TLV. Only tag 4 is treated as the reader's status, and its
     * first value byte is the code. Notifications with any other tag are ignored, with no callback
     * and no disconnect. An empty value array throws on index 0 and ends in the catch block's
     * disconnect.
     */
    @Override
    public void onCharacteristicChanged( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic ) {

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "onCharacteristicChanged", "Characteristic Changed callback invoked");

        try {

           if ( characteristic != null ) {

               byte[] readCharacteristicBytes = characteristic.getValue();

               KSLogger.i(getClass(), "onCharacteristicChanged", "gatt data byte : " +
                       KSReaderScanHelper.bytesToHexString( readCharacteristicBytes ) );

               // 0x00 -> unlock error
               // 0x01 -> access granted
               // 0x02 -> access denied
               // 0x06 -> verification error

               /* Processing Response TLV for BLE Characteristic Read */
               KSGattTLVStructureData kspkocResponseTlvStructureDataBytes = KSPKOCCredentialsHelper
                       .parseTLVStructuredGattDataBytes(readCharacteristicBytes);

               if ( kspkocResponseTlvStructureDataBytes.getGattType() == 4 ) {

                   KSLogger.i(null, "onCharacteristicChanged", "Response Received with value : " +
                           kspkocResponseTlvStructureDataBytes.getGattValue()[0]);

                   // The byte widens to a signed int, which does not matter for the codes checked
                   // (0, 1, 2, 6). An unlisted code such as 5 keeps the default unlock-error
                   // message.
                   int statusCode = kspkocResponseTlvStructureDataBytes.getGattValue()[0];

                   /* Status Code Success */
                   if (statusCode == 1) {

                       // This runs before onSuccess so the inherited post-write processing is
                       // finished when the success callback fires. The flag tells it whether the
                       // reader is a touchless or smart elevator reader.
                       postWriteCharacteristicProcess(mKSReaderInfo, KSBLEElevatorUtil
                               .isReaderTouchLessElevatorAndSmartElevatorReader(mKSReaderInfo));

                       KSLogger.i(null, "onCharacteristicChanged", "BLE Operation success callback in process");

                       mBleOperationCallback.onSuccess(gatt);

                       // report offline  access api
                       invokeReportOfflineAccessAPI(true);
                   } else {

                       /* Status Code Based Error Resources */
                       int resourceId = R.string.error_dallanex_pkoc_reader_unlock_error;

                       if (statusCode == 0) {

                           resourceId = R.string.error_dallanex_pkoc_reader_unlock_error;

                       } else if (statusCode == 2) {

                           resourceId = R.string.error_dallanex_pkoc_reader_access_denied_error;

                       } else if (statusCode == 6) {

                           resourceId = R.string.error_dallanex_pkoc_reader_verification_error;
                       }

                       // Without an app context, errMsg stays null. sendReaderUnlockError then
                       // tries the same context again and may pass null on to the callback.
                       Context mContext = DallanexManager.getInstance().getAppContext();
                       String errMsg = null;
                       if (mContext != null) {
                           errMsg = mContext.getString(resourceId);
                       }

                       KSLogger.i( null, TAG, "onCharacteristicChanged -> sendReaderUnlockError ");

                       // Reports the failure through the callback instead of disconnecting
                       // directly. sendReaderUnlockError disconnects only when no callback is set.
                       sendReaderUnlockError( gatt, errMsg );

                       // report offline  access api.
                       invokeReportOfflineAccessAPI(false);
                   }
               }
           } else {

               KSLogger.i( null, TAG, "onCharacteristicChanged -> sendReaderUnlockError characterstic is null" );

               KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
           }
       } catch (Exception e) {

            KSLogger.exception( null, TAG, e );

            KSLogger.i( null, TAG, "onCharacteristicChanged -> sendReaderUnlockError exception = " + e );

            KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
        }
    }

    /**
     * Reports the unlock result of the authorized reader.
     *
     * @param readerUnlockStatus whether the reader was unlocked
     */
    private void invokeReportOfflineAccessAPI(boolean readerUnlockStatus) {

        KSReportOfflineAccessData reportOfflineData = new KSReportOfflineAccessData();
        reportOfflineData.setReader( mKSReaderInfo.getAuthorizeReader() );
        reportOfflineData.setSerialNumber( mKSReaderInfo.getAuthorizeReader().getSerialNumber() );
        reportOfflineData.setIsUnlocked(readerUnlockStatus);
        reportOfflineData.setCardFormatId( 53 );
        reportOfflineData.setRssi( mKSReaderInfo.getRssi() );
        Utils.invokeReportOfflineAccessAPI( reportOfflineData );
    }

    /**
     * Falls back to the default unlock-error string when errMsg is null, which covers a missing
     * context in the caller. If a callback is set, it receives error code 14 with the message and
     * this method does not disconnect. Otherwise the device is disconnected here.
     */
    private void sendReaderUnlockError( BluetoothGatt gatt, String errMsg ) {

        // If err param is null then declare a default error for reader unlock error
        if ( errMsg == null ) {

            Context mContext = DallanexManager.getInstance().getAppContext();

            if (mContext != null) {
                errMsg = mContext.getString(R.string.error_dallanex_pkoc_reader_unlock_error);
            }
        }

        KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "sendReaderUnlockError", "For sending error on gatt connection = "+errMsg );

        // With a callback present, the connection is left open here, and closing it is up to the
        // callback's onError handling.
        if ( mBleOperationCallback != null ) {

            mBleOperationCallback.onError( gatt, 14, errMsg );
        }
        else {
            /* Disconnecting the device connection */
            KSLogger.i(KSDallanexPKOCReaderObfuscationGattCallback.class, "sendReaderUnlockError", "calling gatt disconnect");
            KSBLEServiceEngine.getInstance().disconnectDevice(gatt);
        }
    }
}
