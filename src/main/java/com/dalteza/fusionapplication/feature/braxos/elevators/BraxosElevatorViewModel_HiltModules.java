/*
 * Registers BraxosElevatorViewModel with Hilt's view model lookup through two modules. KeyModule
 * adds the class to the key set in the activity-retained component, and BindsModule maps the same
 * class key to the view model instance in ViewModelComponent.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators;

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
    topLevelClass = BraxosElevatorViewModel.class
)
public final class BraxosElevatorViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The true value only records that the class is in the key set; the class key carries the
     * meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BraxosElevatorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("deprecation")
  public abstract static class BindsModule {
    /**
     * Exposes the concrete view model as ViewModel under its class key, so it can be found by that
     * class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BraxosElevatorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BraxosElevatorViewModel vm);
  }
}
