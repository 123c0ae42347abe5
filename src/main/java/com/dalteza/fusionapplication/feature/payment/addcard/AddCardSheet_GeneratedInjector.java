package com.dalteza.fusionapplication.feature.payment.addcard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated class from base class
 * {@link com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet}. Any changes to this
 * class may be overwritten.
 */
@OriginatingElement(
    topLevelClass = AddCardSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddCardSheet_GeneratedInjector {
  void injectAddCardSheet(AddCardSheet addCardSheet);
}
