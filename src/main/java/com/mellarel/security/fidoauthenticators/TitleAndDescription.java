package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A container for a title and description
 */
@SuppressWarnings("WeakerAccess")
public class TitleAndDescription {

    /**
     * Both fields are final and set only in the constructor, so an instance never changes.
     */
    private final String mTitle;
    private final String mDescription;

    public TitleAndDescription(@NonNull String title, @NonNull String description) {
        mTitle = title;
        mDescription = description;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public String getDescription() {
        return mDescription;
    }

    /**
     * Used to create a TitleAndDescription for a specific FIDO key handle.
     */
    @FunctionalInterface
    public interface Provider {
        /**
         * Create a TitleAndDescription for rendering.
         *
         * @param keyHandle
         *          The id of the key handle the title/description should be derived from.
         *          May be null.
         * @return
         *          The created TitleAndDescription
         */
        @NonNull
        TitleAndDescription create(@Nullable String keyHandle);
    }

}
