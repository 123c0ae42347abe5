/*
 * Entry point the Hilt fragment component implements, through which DocumentLibraryFragment
 * receives its injected members.
 */
package com.dalteza.fusionapplication.feature.documents;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DocumentLibraryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentLibraryFragment_GeneratedInjector {
  /**
   * The component fills the given fragment's injected members from its bindings.
   */
  void injectDocumentLibraryFragment(DocumentLibraryFragment documentLibraryFragment);
}
