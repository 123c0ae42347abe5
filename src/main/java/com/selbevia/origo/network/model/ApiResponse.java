/*
 * Keeps data as a raw Gson JsonElement so each caller maps it to its own type.
 */
package com.selbevia.origo.network.model;

import com.google.gson.JsonElement;

/** The server's answer envelope: a status text and its data. */
public class ApiResponse {
    public String status;
    public JsonElement data;
}
