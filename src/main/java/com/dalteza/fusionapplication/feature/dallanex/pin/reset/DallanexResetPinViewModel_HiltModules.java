/*
 * Hooks DallanexResetPinViewModel into Hilt's view model lookup through two modules keyed by the
 * same class. BindsModule lives in the view model component. KeyModule lives in the activity
 * retained component and adds the class to the key set with the value true, independent of any
 * view model instance.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.reset;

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
    topLevelClass = DallanexResetPinViewModel.class
)
public final class DallanexResetPinViewModel_HiltModules {
  /**
   * Maps DallanexResetPinViewModel under its class key, so it can be looked up and created by class.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DallanexResetPinViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DallanexResetPinViewModel vm);
  }

  /**
   * Must keep the same LazyClassKey as BindsModule, or the key set and the binding map would hold
   * different keys for this view model.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DallanexResetPinViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
