/*
 * Registers MyQrCodeViewModel with Hilt's view model lookup in two maps keyed by the class, loaded
 * lazily by name: KeyModule adds the class to a key set in the activity-retained component, while
 * BindsModule maps the same key to the concrete view model inside the view model component.
 */
package com.dalteza.fusionapplication.feature.myqrcode;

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
    topLevelClass = MyQrCodeViewModel.class
)
public final class MyQrCodeViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MyQrCodeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key in the set is used, so the value is always true.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MyQrCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MyQrCodeViewModel vm);
  }
}
