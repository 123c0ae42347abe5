/*
 * Registers MobileAccessBluetoothViewModel with Hilt's view-model lookup in two parts: KeyModule
 * marks the class as a known key in the activity-retained component, and BindsModule maps the same
 * class key to the instance Dagger builds in the view-model component.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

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
    topLevelClass = MobileAccessBluetoothViewModel.class
)
public final class MobileAccessBluetoothViewModel_HiltModules {

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    /**
     * The true value only signals that the class is in the key set; the map key carries the
     * information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MobileAccessBluetoothViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(MobileAccessBluetoothViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MobileAccessBluetoothViewModel vm);
  }
}
