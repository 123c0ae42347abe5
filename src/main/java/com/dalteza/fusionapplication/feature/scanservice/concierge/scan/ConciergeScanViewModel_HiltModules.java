/*
 * Registers ConciergeScanViewModel with Hilt's view model lookup through two modules. BindsModule,
 * in the view model component, puts the view model into a map keyed by its class. KeyModule, in
 * the activity-retained component, adds the same class key to a key set.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.scan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ConciergeScanViewModel.class
)
public final class ConciergeScanViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ConciergeScanViewModel.class)
    public abstract ViewModel binds(ConciergeScanViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ConciergeScanViewModel.class)
    public static boolean provide() {
      // The boolean carries no information; only the presence of the class key in the set is used.
      return true;
    }
  }
}
