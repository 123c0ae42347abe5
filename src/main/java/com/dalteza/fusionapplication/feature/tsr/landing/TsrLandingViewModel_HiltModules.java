/*
 * Registers TsrLandingViewModel with Hilt's view-model lookup through two modules, one per
 * component.
 */
package com.dalteza.fusionapplication.feature.tsr.landing;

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
    topLevelClass = TsrLandingViewModel.class
)
public final class TsrLandingViewModel_HiltModules {

  /**
   * Installed in the view-model component, it adds TsrLandingViewModel to the map of ViewModel
   * bindings keyed by its class, so the lookup can construct it on demand.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(TsrLandingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TsrLandingViewModel vm);
  }

  /**
   * Installed in the activity-retained component, where only the set of keys is needed; the true
   * value just marks the class as present.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(TsrLandingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
