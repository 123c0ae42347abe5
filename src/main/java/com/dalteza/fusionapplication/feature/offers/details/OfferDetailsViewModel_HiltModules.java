/*
 * Registers OfferDetailsViewModel with Hilt's view-model support through two modules keyed by the
 * same class. BindsModule, in the view-model component, adds the view model to a map of ViewModel
 * keyed by its class. KeyModule, in the activity-retained component, records that class key in a
 * key set.
 */
package com.dalteza.fusionapplication.feature.offers.details;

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
    topLevelClass = OfferDetailsViewModel.class
)
public final class OfferDetailsViewModel_HiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(OfferDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OfferDetailsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(OfferDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is only a marker; the class key is what the key set holds.
      return true;
    }
  }
}
