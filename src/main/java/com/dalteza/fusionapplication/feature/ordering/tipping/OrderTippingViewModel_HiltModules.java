/*
 * Registers OrderTippingViewModel with Hilt's view model map in two halves. A key module in the
 * activity-retained component records the class in the key set. A binds module in the view model
 * component maps the same class key to the injected instance.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping;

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
    topLevelClass = OrderTippingViewModel.class
)
public final class OrderTippingViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Only the map key matters here; the returned true just places the class into the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OrderTippingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Has no body, because Dagger fulfils it by upcasting the injected OrderTippingViewModel to
     * ViewModel under the class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OrderTippingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OrderTippingViewModel vm);
  }
}
