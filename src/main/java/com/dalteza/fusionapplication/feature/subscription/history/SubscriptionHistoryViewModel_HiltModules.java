/*
 * Registers SubscriptionHistoryViewModel for Hilt's view-model lookup. KeyModule records the class
 * key in a key set in the activity-retained component. BindsModule exposes the concrete class as a
 * ViewModel under the same key in the view-model component, so both keys must name the same class.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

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
    topLevelClass = SubscriptionHistoryViewModel.class
)
public final class SubscriptionHistoryViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionHistoryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the entry matters, so a constant true is enough.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Lets the view-model component hand out SubscriptionHistoryViewModel under the ViewModel
     * type, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionHistoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubscriptionHistoryViewModel vm);
  }
}
