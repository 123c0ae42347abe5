/*
 * Holds object identifiers as dotted-decimal strings and turns them into short camelCase names.
 * Most constants are built by appending arcs to a parent constant, so each child string begins
 * with its parent's full text. getDescription compares a whole string against every constant and
 * returns the matching name, or null for anything it does not list.
 */
package com.mellarel.security.libasn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AsnObjectIdentifiers {

    // region algorithms

    @NonNull
    public static final String RSA = "1.2.840.113549";

    /**
     * Spells out the three arcs after RSA instead of appending to PKCS1, because PKCS1 is declared
     * further down and Java rejects a forward reference in a static initializer. The result,
     * "1.2.840.113549.1.1.1", is the same string that PKCS1 + ".1" would give.
     */
    @NonNull
    public static final String RSA_ENCRYPTION = RSA + ".1.1.1";

    // endregion

    // region certificates

    @NonNull
    public static final String BASIC_CONSTRAINTS = "2.5.29.19";

    @NonNull
    public static final String KEY_USAGE = "2.5.29.15";

    @NonNull
    public static final String CERTIFICATE_EXTENSION = "2.5.29";

    @NonNull
    public static final String SUBJECT_ALT_NAME = CERTIFICATE_EXTENSION + ".17";

    @NonNull
    public static final String ISSUER_ALT_NAME = CERTIFICATE_EXTENSION + ".18";

    @NonNull
    public static final String SUBJECT_KEY_IDENTIFIER = CERTIFICATE_EXTENSION + ".14";

    @NonNull
    public static final String AUTHORITY_KEY_IDENTIFIER = CERTIFICATE_EXTENSION + ".35";


    //region X.500

    @NonNull
    public static final String ATTRIBUTE_TYPE = "2.5.4";

    /**
     * The X.500 attribute constants are declared out of numeric order, which has no effect on
     * lookup since getDescription matches on exact strings.
     */
    @NonNull
    public static final String COUNTRY_NAME = ATTRIBUTE_TYPE + ".6";

    @NonNull
    public static final String STATE_OR_PROVINCE_NAME = ATTRIBUTE_TYPE + ".8";

    @NonNull
    public static final String STREET_ADDRESS = ATTRIBUTE_TYPE + ".9";

    @NonNull
    public static final String ORGANIZATION_NAME = ATTRIBUTE_TYPE + ".10";

    @NonNull
    public static final String ORGANIZATIONAL_UNIT_NAME = ATTRIBUTE_TYPE + ".11";

    @NonNull
    public static final String COMMON_NAME = ATTRIBUTE_TYPE + ".3";

    @NonNull
    public static final String SURNAME = ATTRIBUTE_TYPE + ".4";

    @NonNull
    public static final String LOCALITY_NAME = ATTRIBUTE_TYPE + ".7";

    @NonNull
    public static final String SERIAL_NUMBER = ATTRIBUTE_TYPE + ".5";

    // endregion

    // region PKCS

    @NonNull
    public static final String PKCS = RSA + ".1";

    /**
     * Chains two levels down from RSA: PKCS is "1.2.840.113549.1", so PKCS1 is
     * "1.2.840.113549.1.1" and PKCS9 is "1.2.840.113549.1.9".
     */
    @NonNull
    public static final String PKCS1 = PKCS + ".1";

    @NonNull
    public static final String PKCS9 = PKCS + ".9";

    @NonNull
    public static final String EMAIL_ADDRESS = PKCS9 + ".1";

    /**
     * Resolves to "1.2.840.113549.1.1.11", a sibling of RSA_ENCRYPTION under PKCS1.
     */
    @NonNull
    public static final String SHA256_WITH_RSA_ENCRYPTION = PKCS1 + ".11";


    @NonNull
    public static final String NZ_FAKE_OID = "1.2.999";

    /**
     * Every constant from here to the end derives from NZ_FAKE_OID, so changing that root changes
     * all of these strings together.
     */
    @NonNull
    public static final String GGL = NZ_FAKE_OID + ".6";

    @NonNull
    public static final String GGL_DIGITAL_ID = GGL + ".7";

    @NonNull
    public static final String GGL_DIGITAL_ID_CONTAINER = GGL_DIGITAL_ID + ".1";

    @NonNull
    public static final String GGL_DIGITAL_ID_NAME = GGL_DIGITAL_ID + ".2";

    @NonNull
    public static final String GGL_DIGITAL_ID_ACTIVATION_TIME = GGL_DIGITAL_ID + ".3";

    @NonNull
    public static final String GGL_DIGITAL_ID_EXPIRY_TIME = GGL_DIGITAL_ID + ".4";

    @NonNull
    public static final String GGL_DIGITAL_ID_STATUS = GGL_DIGITAL_ID + ".5";

    /**
     * Sits one level below GGL_DIGITAL_ID_STATUS, giving "1.2.999.6.7.5.1", so the status value
     * and type are children of the status node rather than siblings of it.
     */
    @NonNull
    public static final String GGL_DIGITAL_ID_STATUS_VALUE = GGL_DIGITAL_ID_STATUS + ".1";

    @NonNull
    public static final String GGL_DIGITAL_ID_STATUS_TYPE = GGL_DIGITAL_ID_STATUS + ".2";

    @NonNull
    public static final String GGL_DIGITAL_ID_FRONT_SIDE = GGL_DIGITAL_ID + ".6";

    @NonNull
    public static final String GGL_DIGITAL_ID_REAR_SIDE = GGL_DIGITAL_ID + ".7";

    @NonNull
    public static final String GGL_SALTO = GGL + ".8";

    @NonNull
    public static final String GGL_SALTO_CONTAINER = GGL_SALTO + ".1";

    @NonNull
    public static final String GGL_SALTO_KEY = GGL_SALTO + ".2";

    @NonNull
    public static final String GGL_SALTO_NAME = GGL_SALTO + ".3";

    @NonNull
    public static final String GGL_E2E = GGL + ".9";

    @NonNull
    public static final String GGL_E2E_ENCRYPTED_PACKET = GGL_E2E + ".1";

    /**
     * Appends to the packet node, not to GGL_E2E, so the key is "1.2.999.6.9.1.1". The IV, cipher
     * text and HMAC follow as ".2", ".3" and ".4" under the same packet.
     */
    @NonNull
    public static final String GGL_E2E_EPHEMERAL_KEY = GGL_E2E_ENCRYPTED_PACKET + ".1";

    @NonNull
    public static final String GGL_E2E_IV = GGL_E2E_ENCRYPTED_PACKET + ".2";

    @NonNull
    public static final String GGL_E2E_CIPHER_TEXT = GGL_E2E_ENCRYPTED_PACKET + ".3";

    @NonNull
    public static final String GGL_E2E_HMAC = GGL_E2E_ENCRYPTED_PACKET + ".4";

    @NonNull
    public static final String GGL_TOTP_SECRET = GGL + ".12";

    @NonNull
    public static final String GGL_TOTP_SECRET_CONTAINER = GGL_TOTP_SECRET + ".1";

    @NonNull
    public static final String GGL_TOTP_SECRET_VALUE = GGL_TOTP_SECRET + ".2";


    /**
     * Get the human readable description associated with the <see cref="oidOrAlias"/>.
     * @return The description if <see cref="oidOrAlias"/> is a known OID, else null.
     */
    @Nullable
    public static String getDescription(@NonNull String oidOrAlias){
        switch (oidOrAlias){
            case RSA: return "rsa";
            case RSA_ENCRYPTION: return "rsaEncryption";
            case BASIC_CONSTRAINTS: return "basicConstraints";
            case KEY_USAGE: return "keyUsage";
            case CERTIFICATE_EXTENSION: return "certificateExtension";
            case SUBJECT_ALT_NAME: return "subjectAltName";
            case ISSUER_ALT_NAME: return "issuerAltName";
            case SUBJECT_KEY_IDENTIFIER: return "subjectKeyIdentifier";
            case AUTHORITY_KEY_IDENTIFIER: return "authorityKeyIdentifier";
            case ORGANIZATION_NAME: return "organizationName";
            case COMMON_NAME: return "commonName";
            case SURNAME: return "surname";
            case LOCALITY_NAME: return "localityName";
            case COUNTRY_NAME: return "countryName";
            case STATE_OR_PROVINCE_NAME: return "stateOrProvinceName";
            case STREET_ADDRESS: return "streetAddress";
            case ORGANIZATIONAL_UNIT_NAME: return "organizationalUnitName";
            case SERIAL_NUMBER: return "serialNumber";
            case EMAIL_ADDRESS: return "emailAddress";
            case SHA256_WITH_RSA_ENCRYPTION: return "sha256WithRSAEncryption";
            case NZ_FAKE_OID: return "nz";
            case GGL: return "ggl";
            case GGL_E2E: return "gglE2e";
            case GGL_DIGITAL_ID: return "gglDigitalId";
            case GGL_DIGITAL_ID_NAME: return "gglDigitalIdName";
            case GGL_DIGITAL_ID_CONTAINER: return "gglDigitalIdContainer";
            case GGL_DIGITAL_ID_ACTIVATION_TIME: return "gglDigitalIdActivationTime";
            case GGL_DIGITAL_ID_EXPIRY_TIME: return "gglDigitalIdExpiryTime";
            case GGL_DIGITAL_ID_STATUS: return "gglDigitalIdStatus";
            case GGL_DIGITAL_ID_STATUS_VALUE: return "gglDigitalIdStatusValue";
            case GGL_DIGITAL_ID_STATUS_TYPE: return "gglDigitalIdStatusType";
            case GGL_DIGITAL_ID_FRONT_SIDE: return "gglDigitalIdFrontSide";
            case GGL_DIGITAL_ID_REAR_SIDE: return "gglDigitalIdRearSide";
            case GGL_E2E_CIPHER_TEXT: return "gglE2eCipherText";
            case GGL_E2E_EPHEMERAL_KEY: return "gglE2eEphemeralKey";
            case GGL_E2E_ENCRYPTED_PACKET: return "gglE2eEncryptedPacket";
            case GGL_E2E_IV: return "gglE2eIV";
            case GGL_E2E_HMAC: return "gglE2eHmac";
            case GGL_SALTO: return "gglSalto";
            case GGL_SALTO_CONTAINER: return "gglSaltoContainer";
            case GGL_SALTO_KEY: return "gglSaltoKey";
            case GGL_SALTO_NAME: return "gglSaltoName";
            case GGL_TOTP_SECRET: return "gglTotpSecret";
            case GGL_TOTP_SECRET_VALUE: return "gglTotpSecretValue";
            case GGL_TOTP_SECRET_CONTAINER: return "gglTotpSecretContainer";
            case PKCS1: return "pkcs1";
            case PKCS9: return "pkcs9";
            case PKCS: return "pkcs";
            case ATTRIBUTE_TYPE: return "attributeType";
        }

        // Reached for any string that no case lists, including prefixes of listed OIDs such as
        // "2.5" or "1.2.840".
        return null;
    }

}
