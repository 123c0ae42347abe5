/*
 * Registers SelectPaymentMethodViewModel with Hilt's view-model lookup through two modules.
 * KeyModule, in the activity-retained component, puts the class into the key set of known Hilt
 * view models. BindsModule, in the view-model component, maps the same class key to the instance
 * as a ViewModel, so a lookup by class can create it.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment;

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
    topLevelClass = SelectPaymentMethodViewModel.class
)
public final class SelectPaymentMethodViewModel_HiltModules {
  private SelectPaymentMethodViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value carries no information; only the presence of the class key in the map
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SelectPaymentMethodViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete type to ViewModel, so the instance comes from the view model's own
     * injectable construction.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SelectPaymentMethodViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SelectPaymentMethodViewModel viewModel);
  }
}
