package com.dalteza.fusionapplication.common.consts;

/**
 * Non-final statics, so any code can reassign these values at runtime.
 */
public class Config {
    public static String BASE_URL = ServerUrls.EU.getKey();
    public static String clientID = "25";
    public static Client client = Client.MONTE_ROSA;
    public static boolean USE_APP_FINDER = false;

    public static String CONFIG_URL = "";
}
