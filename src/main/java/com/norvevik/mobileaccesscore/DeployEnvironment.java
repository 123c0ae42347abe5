/*
 * Pairs each environment name stored at provisioning with the one-character tag a reader puts in
 * its advertisement. This lets a scanned reader be matched to the user's environment.
 */
package com.norvevik.mobileaccesscore;

/** The cloud environments a user can be provisioned in, and the character readers advertise for each. */
enum DeployEnvironment {
    PROD("prod", 'p'), PRODEU1("prodeu1", 'e'), DEV("dev", 'd');

    private final String env;
    private final char advChar;

    DeployEnvironment(String env, char advChar) { this.env = env; this.advChar = advChar; }

    String env() { return env; }

    char advChar() { return advChar; }

    /** The environment the reader's advertised character names, or null. */
    static DeployEnvironment ofAdvChar(char c) {
        // A linear search over three values. An unknown character such as 'x' returns null, and
        // the scan callback then ignores that advertisement.
        for (DeployEnvironment e : values()) if (e.advChar == c) return e;
        return null;
    }
}
