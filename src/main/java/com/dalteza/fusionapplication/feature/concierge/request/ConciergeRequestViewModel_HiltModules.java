/*
 * Registers ConciergeRequestViewModel with Hilt's view model support through two nested modules.
 * BindsModule maps the view model, keyed by its class, into the ViewModelComponent. KeyModule adds
 * the same class key to the key set held in the activity-retained component.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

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
    topLevelClass = ConciergeRequestViewModel.class
)
public final class ConciergeRequestViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    // Binds the concrete ConciergeRequestViewModel as a ViewModel map entry under its
    // LazyClassKey.
    @Binds
    @IntoMap
    @LazyClassKey(ConciergeRequestViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConciergeRequestViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ConciergeRequestViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean itself is not used for anything; membership of the class key in the set is
      // what counts.
      return true;
    }
  }
}
