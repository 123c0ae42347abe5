/*
 * Registers LocationConfirmationViewModel with Hilt's ViewModel lookup through two map entries
 * keyed by the same class. BindsModule maps the class to the injected instance inside
 * ViewModelComponent. KeyModule adds the class to the activity-retained key set, so the set of
 * known ViewModel classes exists before any of them is built.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.confirmation;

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
    topLevelClass = LocationConfirmationViewModel.class
)
public final class LocationConfirmationViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(LocationConfirmationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LocationConfirmationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LocationConfirmationViewModel.class)
    public static boolean provide() {
      // Only the key carries meaning in this set-like map, so the value is the constant true.
      return true;
    }
  }
}
