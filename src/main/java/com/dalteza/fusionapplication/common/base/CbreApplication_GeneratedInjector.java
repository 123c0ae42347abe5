/*
 * Entry point installed in Hilt's singleton component through which a CbreApplication receives its
 * injected members via injectCbreApplication.
 */
package com.dalteza.fusionapplication.common.base;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CbreApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface CbreApplication_GeneratedInjector {
  void injectCbreApplication(CbreApplication cbreApplication);
}
