/*
 * Registers OffersListViewModel with Hilt's view-model support through two modules sharing one
 * class key. BindsModule, in the view-model component, adds the view model to a map of ViewModel
 * keyed by its class. KeyModule, in the activity-retained component, puts the same key into a key
 * set.
 */
package com.dalteza.fusionapplication.feature.offers.list;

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
    topLevelClass = OffersListViewModel.class
)
public final class OffersListViewModel_HiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(OffersListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OffersListViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(OffersListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed true marker; only the key's presence in the set matters.
      return true;
    }
  }
}
