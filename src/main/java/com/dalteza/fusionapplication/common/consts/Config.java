/*
 * Keeps process-wide settings in mutable static fields, and lets JVM system properties override
 * the base URL and client ID.
 */
package com.dalteza.fusionapplication.common.consts;

public class Config {
    public static String BASE_URL = System.getProperty("fusion.baseUrl", ServerUrls.EU.getKey());
    public static String clientID = System.getProperty("fusion.clientId", "25");
    public static Client client = Client.MONTE_ROSA;
    public static boolean USE_APP_FINDER = false;

    public static String CONFIG_URL = "";
}
