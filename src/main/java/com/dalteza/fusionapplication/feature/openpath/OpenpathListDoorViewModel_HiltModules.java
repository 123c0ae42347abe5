/*
 * Registers OpenpathListDoorViewModel with Hilt's view-model lookup through two modules.
 * KeyModule, in the activity-retained component, adds a true entry keyed by the class to the set
 * of view models Hilt may create. BindsModule, in the view-model component, maps the same class
 * key to the injected instance typed as ViewModel, and lookup depends on both modules using that
 * same key.
 */
package com.dalteza.fusionapplication.feature.openpath;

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
    topLevelClass = OpenpathListDoorViewModel.class
)
public final class OpenpathListDoorViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OpenpathListDoorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OpenpathListDoorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OpenpathListDoorViewModel viewModel);
  }
}
