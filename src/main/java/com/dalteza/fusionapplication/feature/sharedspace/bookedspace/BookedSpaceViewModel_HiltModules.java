/*
 * Registers BookedSpaceViewModel with Hilt's view model map through two Dagger modules. KeyModule,
 * in the activity-retained component, adds the class to the key set of known view models.
 * BindsModule, in the view model component, maps the same class key to the instance the component
 * builds.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace;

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

@SuppressWarnings({
    "unchecked",
    "cast"
})
@OriginatingElement(topLevelClass = BookedSpaceViewModel.class)
public final class BookedSpaceViewModel_HiltModules {

  // LazyClassKey keys entries by class name, so the class is not loaded just to build the map.
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(BookedSpaceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry under the class key is what registers the view model, and its value is a
      // constant true.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(BookedSpaceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BookedSpaceViewModel vm);
  }
}
