/*
 * Registers BraxosPinViewModel for Hilt's view-model lookup in two halves. BindsModule, in
 * ViewModelComponent, puts the instance into a ViewModel map keyed by its class. KeyModule, in
 * ActivityRetainedComponent, puts true into a key set under the same class key, so the two maps
 * share one key.
 */
package com.dalteza.fusionapplication.feature.braxos.registration;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = BraxosPinViewModel.class
)
public final class BraxosPinViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(BraxosPinViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BraxosPinViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(BraxosPinViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker, and the class key carries the meaning.
      return true;
    }
  }
}
