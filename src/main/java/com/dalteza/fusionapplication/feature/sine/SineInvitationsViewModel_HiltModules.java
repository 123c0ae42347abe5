/*
 * Adds SineInvitationsViewModel to Hilt's view model registry. KeyModule puts its class key into
 * the key set held by the activity-retained component. BindsModule binds the injected instance
 * under that same lazy class key in the view model component. A lookup needs both entries to carry
 * the same key.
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
    topLevelClass = SineInvitationsViewModel.class
)
public final class SineInvitationsViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SineInvitationsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters, because the returned value is fixed at true.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SineInvitationsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SineInvitationsViewModel vm);
  }
}
