/*
 * Plain holder of public mutable fields with only the default constructor; nothing here validates
 * the hex.
 */
package com.norvevik.mobileaccesscore.helium;

/** The card a user's phone emulates over NFC: application id, read key and file data (hex text). */
public class MobileNfcCredential {
    public String appId;
    public String appReadKey;
    public int fileNumber;
    public String fileData;
}
