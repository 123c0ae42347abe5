/*
 * Returns the key-set value for BookSpaceViewModel by forwarding to KeyModule.provide(). Being
 * stateless, the factory is shared through one lazily built instance.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BookSpaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BookSpaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BookSpaceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder runs once, on the first create() call, and builds
   * INSTANCE.
   */
  private abstract static class InstanceHolder {
    private static final BookSpaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookSpaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
