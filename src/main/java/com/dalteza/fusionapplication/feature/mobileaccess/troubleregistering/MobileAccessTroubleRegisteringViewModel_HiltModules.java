/*
 * Registers MobileAccessTroubleRegisteringViewModel with Hilt's view model lookup through two
 * modules that work as a pair. BindsModule puts the view model into the ViewModelComponent map
 * keyed by its class. KeyModule adds that same class key, with the value true, to the
 * ActivityRetainedComponent key set. The key set tells Hilt which classes it should build from
 * that map, so each entry needs the other.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering;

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
    topLevelClass = MobileAccessTroubleRegisteringViewModel.class
)
public final class MobileAccessTroubleRegisteringViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MobileAccessTroubleRegisteringViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MobileAccessTroubleRegisteringViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MobileAccessTroubleRegisteringViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
