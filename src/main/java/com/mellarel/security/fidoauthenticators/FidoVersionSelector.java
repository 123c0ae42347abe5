package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for combining a version, and some data representing a nested subcollection, and extracting the corresponding data
 * when selecting from an outer collection.
 */
class FidoVersionSelector
{
    private static final Logger LOG = LoggerFactory.getLogger(FidoVersionSelector.class);

    /**
     * Class used by static call to parametrise selection
     *
     * @param <T> the type of the collection
     */
    @FunctionalInterface
    public interface SubSelector<T>
    {
        /**
         * Select the version code to match against the FidoVersionSelector code being searched for
         *
         * @param t the item in the collection
         */
        @NonNull
        FidoVersion select(@NonNull T t) throws FidoUAFException;
    }

    final Object selectedObject;
    final FidoVersion selectedVersion;

    /**
     * Instances are only created by select.
     */
    private FidoVersionSelector(Object selectedObject, FidoVersion selectedVersion)
    {
        this.selectedObject = selectedObject;
        this.selectedVersion = selectedVersion;
    }

    /**
     * Select a member of the collection by the version its sub selector reports.
     * <p>
     * Rules:
     * (1) The first item whose version equals the template is selected immediately.
     * (2) Otherwise a UAF_1_1 item is preferred over a UAF_1_0 item; other versions are ignored.
     * (3) If the same UAF version is encountered twice before an exact match, a protocol error is thrown.
     * (4) If nothing matches, null is returned.
     */
    static FidoVersionSelector select(Iterable collection, SubSelector subSelector, FidoVersion template)
            throws FidoUAFException
    {
        Object selectedObject = null;
        FidoVersion selectedVersion = null;

        for (Object item : collection)
        {
            // subSelector must not return null, because equals is called on the result.
            FidoVersion version = subSelector.select(item);

            if (version.equals(template))
            {
                return new FidoVersionSelector(item, version);
            }

            if (!version.equals(FidoVersion.UAF_1_0) && !version.equals(FidoVersion.UAF_1_1))
            {
                continue;
            }

            // Once a UAF_1_1 item is held, a later UAF_1_0 item is skipped before the duplicate
            // check below.
            if (FidoVersion.UAF_1_1.equals(selectedVersion) && FidoVersion.UAF_1_0.equals(version))
            {
                continue;
            }

            // A 1.1 item replaces a held 1.0 item. For example, the order 1.0, 1.1, 1.0 selects
            // the 1.1 item, while 1.1, 1.1 or 1.0, 1.0 throws.
            if (selectedVersion != null && selectedVersion.equals(version))
            {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                        String.format("The same FidoVersion (%d.%d) appears twice in the outermost collection!",
                                version.major, version.minor));
            }

            selectedObject = item;
            selectedVersion = version;
        }

        if (selectedObject == null || selectedVersion == null)
        {
            return null;
        }

        return new FidoVersionSelector(selectedObject, selectedVersion);
    }
}
