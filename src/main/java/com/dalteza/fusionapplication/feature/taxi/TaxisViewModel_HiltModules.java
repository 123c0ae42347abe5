/*
 * Adds TaxisViewModel to Hilt's view-model lookup. KeyModule puts its class key into the key set
 * held by the activity-retained component, and BindsModule binds the concrete class as a ViewModel
 * under that key in the view-model component.
 */
package com.dalteza.fusionapplication.feature.taxi;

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
    topLevelClass = TaxisViewModel.class
)
public final class TaxisViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(TaxisViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a marker; only the class key matters to the lookup.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(TaxisViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TaxisViewModel vm);
  }
}
