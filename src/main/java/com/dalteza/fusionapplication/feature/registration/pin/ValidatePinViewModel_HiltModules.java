/*
 * Registers ValidatePinViewModel for Hilt's view-model lookup. BindsModule, installed in the
 * view-model component, maps the view model's class key to the view model in the ViewModel map.
 * KeyModule, installed in the activity-retained component, adds the same class key to the key set.
 */
package com.dalteza.fusionapplication.feature.registration.pin;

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
    topLevelClass = ValidatePinViewModel.class
)
public final class ValidatePinViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ValidatePinViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ValidatePinViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ValidatePinViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the returned true is a fixed marker.
      return true;
    }
  }
}
