/*
 * Registers ConciergeListViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule, in the ViewModel component, adds the view model to a class-keyed map so a request
 * by class can construct it. KeyModule, in the activity-retained component, adds the same class
 * key to a key set with the value true, marking that an injectable binding exists. Both must use
 * the same key for the lookup to match.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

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
    topLevelClass = ConciergeListViewModel.class
)
public final class ConciergeListViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds places the concrete view model in the map under the ViewModel type; its instance comes
     * from the constructor binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConciergeListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConciergeListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The true value is a marker; only the key's presence in the set is used.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConciergeListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
