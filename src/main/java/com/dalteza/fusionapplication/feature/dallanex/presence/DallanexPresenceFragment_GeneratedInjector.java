/*
 * Declares a Hilt entry point installed in FragmentComponent; the component implements
 * injectDallanexPresenceFragment to fill the injected fields of a DallanexPresenceFragment, and
 * OriginatingElement ties it to that fragment class.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DallanexPresenceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DallanexPresenceFragment_GeneratedInjector {
  void injectDallanexPresenceFragment(DallanexPresenceFragment dallanexPresenceFragment);
}
