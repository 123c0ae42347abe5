/*
 * Adds SineRequestViewModel to Hilt's view model lookup. KeyModule puts its lazy class key into
 * the key set in the activity-retained component. BindsModule binds the injected instance under
 * the same key in the view model component, so the class is listed and can also be created.
 */
package com.dalteza.fusionapplication.feature.sine;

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
    topLevelClass = SineRequestViewModel.class
)
public final class SineRequestViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SineRequestViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed at true; registration depends only on the key.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SineRequestViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SineRequestViewModel vm);
  }
}
