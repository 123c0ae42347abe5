/*
 * Dagger factory for the key-set entry. get() boxes the result of KeyModule.provide(), which is
 * always true, and create() returns one shared instance rather than a new object.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookedSpacesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BookedSpacesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BookedSpacesViewModel_HiltModules.KeyModule.provide();
  }

  // Holder-class idiom: INSTANCE is built only when create() first touches this class, and JVM
  // class initialization makes that first build thread-safe.
  private static abstract class InstanceHolder {
    private static final BookedSpacesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookedSpacesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
