/*
 * Registers SineRequestPartialConfirmationViewModel for Hilt's view model lookup. KeyModule
 * contributes the class key to the key set in the activity-retained component. BindsModule binds
 * the injected instance to the same lazy class key in the view model component, and the two keys
 * must match for the lookup to find it.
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
    topLevelClass = SineRequestPartialConfirmationViewModel.class
)
public final class SineRequestPartialConfirmationViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SineRequestPartialConfirmationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned true never varies, so the contribution's key alone is what registers the
      // class.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SineRequestPartialConfirmationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SineRequestPartialConfirmationViewModel vm);
  }
}
