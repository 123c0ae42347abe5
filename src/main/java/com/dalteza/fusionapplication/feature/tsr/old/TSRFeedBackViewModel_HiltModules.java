/*
 * Registers TSRFeedBackViewModel with Hilt's view model lookup in two halves. BindsModule, in the
 * view model component, maps the class key to the instance so it can be built. KeyModule, in the
 * activity-retained component, puts the same class key into the key set that marks the class as
 * injectable.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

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
    topLevelClass = TSRFeedBackViewModel.class
)
public final class TSRFeedBackViewModel_HiltModules {
  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TSRFeedBackViewModel.class)
    public abstract ViewModel binds(TSRFeedBackViewModel vm);
  }

  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TSRFeedBackViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
