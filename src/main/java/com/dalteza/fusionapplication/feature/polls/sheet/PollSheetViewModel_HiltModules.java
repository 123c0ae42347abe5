/*
 * Registers PollSheetViewModel with Hilt's view-model lookup. KeyModule, in the activity-retained
 * component, adds the class to the key set of known Hilt view models. BindsModule, in the
 * view-model component, maps that class key to the instance as a ViewModel, so creation by class
 * works.
 */
package com.dalteza.fusionapplication.feature.polls.sheet;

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
    topLevelClass = PollSheetViewModel.class
)
public final class PollSheetViewModel_HiltModules {
  private PollSheetViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is a placeholder value; only the class key entering the map has effect.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PollSheetViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the concrete view model under the ViewModel type for the class-keyed map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PollSheetViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PollSheetViewModel viewModel);
  }
}
