/*
 * Registers OrderConfirmationViewModel with Hilt's view model lookup through two modules.
 * BindsModule, in ViewModelComponent, puts the instance into the HiltViewModelMap map under its
 * class key. KeyModule, in ActivityRetainedComponent, adds the same class key to the
 * HiltViewModelMap.KeySet map.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation;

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
    topLevelClass = OrderConfirmationViewModel.class
)
public final class OrderConfirmationViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules and is never instantiated.
   */
  private OrderConfirmationViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OrderConfirmationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OrderConfirmationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OrderConfirmationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is what gets stored in the key set map; every entry comes from the
      // @LazyClassKey annotation.
      return true;
    }
  }
}
