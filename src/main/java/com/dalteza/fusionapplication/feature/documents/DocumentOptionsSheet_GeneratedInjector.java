/*
 * Entry point the Hilt fragment component implements, through which DocumentOptionsSheet receives
 * its injected members.
 */
package com.dalteza.fusionapplication.feature.documents;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DocumentOptionsSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentOptionsSheet_GeneratedInjector {
  /**
   * The component fills the given sheet's injected members from its bindings.
   */
  void injectDocumentOptionsSheet(DocumentOptionsSheet documentOptionsSheet);
}
