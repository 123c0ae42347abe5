/*
 * Registers ConciergeCheckoutViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule, in the ViewModel component, adds the view model to a class-keyed map so a request
 * by class can construct it. KeyModule, in the activity-retained component, adds the same class
 * key to a key set with the value true, marking that an injectable binding exists. Both entries
 * must share the class key for the lookup to succeed.
 */
package com.dalteza.fusionapplication.feature.concierge.checkout;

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
    topLevelClass = ConciergeCheckoutViewModel.class
)
public final class ConciergeCheckoutViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds exposes the concrete view model as a ViewModel in the map; the instance itself comes
     * from its constructor binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConciergeCheckoutViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConciergeCheckoutViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Only the key's presence in the set matters; the true value carries no further meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConciergeCheckoutViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
