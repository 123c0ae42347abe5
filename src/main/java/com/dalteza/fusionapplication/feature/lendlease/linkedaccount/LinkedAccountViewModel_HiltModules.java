/*
 * Registers LinkedAccountViewModel with Hilt in two maps keyed by its class: KeyModule marks the
 * class in the activity-retained key set, and BindsModule adds the injectable view model to the
 * view-model component's map, which Hilt's view model factory reads.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkedaccount;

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
    topLevelClass = LinkedAccountViewModel.class
)
public final class LinkedAccountViewModel_HiltModules {
  /**
   * Sits in the activity-retained component, where Hilt checks whether a requested class is one of
   * its view models.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(LinkedAccountViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the built view model as a plain ViewModel under its class key; the lazy key refers
     * to the class by string, so the class is not loaded while the map is assembled.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LinkedAccountViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LinkedAccountViewModel vm);
  }
}
