/*
 * Parses a link object's href into a URI and compares links by that URI alone, so two links with
 * the same href are equal and hash alike.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A hypermedia link of the cloud's JSON: {"href": "..."}.
 */
class Link {
    @NonNull
    final URI href;

    /**
     * A missing or malformed href throws.
     */
    Link(@NonNull JSONObject json) throws JSONException {
        try {
            href = new URI(json.getString("href"));
        } catch (URISyntaxException e) {
            throw new JSONException("invalid href: " + e.getMessage());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Link && href.equals(((Link) o).href);
    }

    @Override
    public int hashCode() {
        return href.hashCode();
    }
}
