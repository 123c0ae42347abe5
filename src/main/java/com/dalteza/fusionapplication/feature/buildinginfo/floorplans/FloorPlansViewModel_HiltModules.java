/*
 * Registers FloorPlansViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule, in the ViewModel component, adds the view model to a map keyed by its class so a
 * request by class can construct it. KeyModule, in the activity-retained component, adds the same
 * class key to a key set with the value true, marking the class as having an injectable binding.
 * Both entries must use the same class key for the lookup to match.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans;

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
    topLevelClass = FloorPlansViewModel.class
)
public final class FloorPlansViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds maps the concrete view model to the ViewModel type without writing a method body;
     * Dagger supplies the instance through its constructor binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FloorPlansViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FloorPlansViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The true value is only a marker; what matters is the class key being present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FloorPlansViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
