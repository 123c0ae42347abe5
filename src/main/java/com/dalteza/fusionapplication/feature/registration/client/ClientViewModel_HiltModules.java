/*
 * Registers ClientViewModel with the view model factory through two modules: one adds its class
 * key to a key set in the activity-retained component, the other binds the instance under the same
 * class key in the view model component.
 */
package com.dalteza.fusionapplication.feature.registration.client;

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
    topLevelClass = ClientViewModel.class
)
public final class ClientViewModel_HiltModules {
  @InstallIn(ActivityRetainedComponent.class)
  @dagger.Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ClientViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes ClientViewModel under its class key as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ClientViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ClientViewModel viewModel);
  }
}
