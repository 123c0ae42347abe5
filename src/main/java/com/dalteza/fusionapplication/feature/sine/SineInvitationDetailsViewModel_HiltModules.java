/*
 * Registers SineInvitationDetailsViewModel with Hilt's view model lookup through two modules keyed
 * by the same lazy class key. KeyModule adds the class to the key set in the activity-retained
 * component. BindsModule maps that key to the injected instance in the view model component, so
 * the two entries must name the same class to match.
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
    topLevelClass = SineInvitationDetailsViewModel.class
)
public final class SineInvitationDetailsViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SineInvitationDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map key is what registers the class; the boolean value is constant and carries no
      // decision.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SineInvitationDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SineInvitationDetailsViewModel vm);
  }
}
