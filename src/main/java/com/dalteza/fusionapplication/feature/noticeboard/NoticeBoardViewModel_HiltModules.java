/*
 * Registers NoticeBoardViewModel with Hilt's view-model support through two modules that must
 * agree on the same class key. BindsModule, in the view-model component, adds the view model to a
 * map of ViewModel keyed by its class. KeyModule, in the activity-retained component, adds that
 * class key to a key set.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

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
    topLevelClass = NoticeBoardViewModel.class
)
public final class NoticeBoardViewModel_HiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(NoticeBoardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NoticeBoardViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(NoticeBoardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key carries meaning here; the boolean value is a constant true marker.
      return true;
    }
  }
}
