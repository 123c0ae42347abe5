/*
 * Declares the member-injection entry point the fragment component exposes, so a MyQrCodeFragment
 * instance can receive its injected fields through injectMyQrCodeFragment.
 */
package com.dalteza.fusionapplication.feature.myqrcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyQrCodeFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface MyQrCodeFragment_GeneratedInjector {
  void injectMyQrCodeFragment(MyQrCodeFragment myQrCodeFragment);
}
