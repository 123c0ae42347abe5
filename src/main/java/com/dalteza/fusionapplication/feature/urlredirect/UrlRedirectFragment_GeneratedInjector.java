/*
 * Declares a Hilt entry point in the fragment component; the component implements
 * injectUrlRedirectFragment to fill the injected fields of the UrlRedirectFragment it is given.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = UrlRedirectFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface UrlRedirectFragment_GeneratedInjector {
    void injectUrlRedirectFragment(UrlRedirectFragment urlRedirectFragment);
}
