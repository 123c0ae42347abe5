/*
 * Registers VmsRequestViewModel with Hilt's view model lookup in two parts. KeyModule, in the
 * activity-retained component, adds the class to the key set of known Hilt view models.
 * BindsModule, in the view model component, maps that same class key to the constructed instance,
 * so a request keyed by the class returns it.
 */
package com.dalteza.fusionapplication.feature.vms.request;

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
    topLevelClass = VmsRequestViewModel.class
)
public final class VmsRequestViewModel_HiltModules {

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(VmsRequestViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself carries no meaning; only the presence of the map key marks the class.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(VmsRequestViewModel.class)
    public abstract ViewModel binds(VmsRequestViewModel vmVmsRequestViewModel);
  }
}
