/*
 * Registers DallanexRegisterViewModel with Hilt's view-model lookup in two parts. BindsModule,
 * installed in ViewModelComponent, binds the view model into the HiltViewModelMap keyed by its
 * class. KeyModule, installed in ActivityRetainedComponent, adds the same class key to the
 * HiltViewModelMap.KeySet map.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration;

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
    topLevelClass = DallanexRegisterViewModel.class
)
public final class DallanexRegisterViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DallanexRegisterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DallanexRegisterViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DallanexRegisterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is only the map value; the class key on this entry is what gets registered.
      return true;
    }
  }
}
