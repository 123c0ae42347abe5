/*
 * Registers SubscriptionDetailsViewModel with Hilt's view-model lookup in two parts. KeyModule
 * adds the class to a key set in the activity-retained component, and BindsModule maps the same
 * class to the concrete view model in the view-model component. Both use the same class key, so
 * the two entries must stay paired.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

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
    topLevelClass = SubscriptionDetailsViewModel.class
)
public final class SubscriptionDetailsViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is only a marker; the class key is what the lookup reads.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubscriptionDetailsViewModel vm);
  }
}
