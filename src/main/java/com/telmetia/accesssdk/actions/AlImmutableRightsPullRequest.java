/*
 * Carries whether a rights pull may answer from storage.
 */
package com.telmetia.accesssdk.actions;

final class AlImmutableRightsPullRequest {
    final boolean ignoreCache;

    AlImmutableRightsPullRequest(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }
}
