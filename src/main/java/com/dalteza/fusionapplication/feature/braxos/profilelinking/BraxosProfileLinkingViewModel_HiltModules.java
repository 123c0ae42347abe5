/*
 * Registers BraxosProfileLinkingViewModel with Hilt's view model lookup through two modules.
 * KeyModule adds its class to the key set in the activity-retained component, and BindsModule maps
 * the same class key to the view model instance in ViewModelComponent.
 */
package com.dalteza.fusionapplication.feature.braxos.profilelinking;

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
    topLevelClass = BraxosProfileLinkingViewModel.class
)
public final class BraxosProfileLinkingViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The true value only signals that the class is in the key set; the class key is what the
     * lookup relies on.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BraxosProfileLinkingViewModel.class)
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
     * Exposes the concrete view model as ViewModel under its class key, so a lookup by that class
     * returns it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BraxosProfileLinkingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BraxosProfileLinkingViewModel vm);
  }
}
