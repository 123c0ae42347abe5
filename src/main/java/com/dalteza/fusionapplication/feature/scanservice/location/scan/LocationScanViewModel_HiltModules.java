/*
 * Registers LocationScanViewModel with Hilt's ViewModel lookup using two entries under the same
 * class key. BindsModule, in ViewModelComponent, maps the key to the injected instance. KeyModule,
 * in ActivityRetainedComponent, adds the key to the set of known ViewModel classes before any
 * instance exists.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.scan;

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
    topLevelClass = LocationScanViewModel.class
)
public final class LocationScanViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(LocationScanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LocationScanViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LocationScanViewModel.class)
    public static boolean provide() {
      // The map acts as a set, so only the key matters and the value is always true.
      return true;
    }
  }
}
