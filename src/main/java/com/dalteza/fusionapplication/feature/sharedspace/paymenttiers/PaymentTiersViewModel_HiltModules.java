/*
 * Registers PaymentTiersViewModel with Hilt's view model support through two modules. BindsModule
 * adds the view model to the ViewModel map of the view model component, keyed by its class.
 * KeyModule adds the same class key to the key set of the activity-retained component, which marks
 * the class as a Hilt-injected view model.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers;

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
    topLevelClass = PaymentTiersViewModel.class
)
public final class PaymentTiersViewModel_HiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    /**
     * Binds rather than provides, so Dagger builds the map entry through the view model's own
     * injectable constructor.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PaymentTiersViewModel.class)
    public abstract ViewModel binds(PaymentTiersViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(PaymentTiersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean itself carries no meaning; only the presence of the class key in the set
      // matters.
      return true;
    }
  }
}
