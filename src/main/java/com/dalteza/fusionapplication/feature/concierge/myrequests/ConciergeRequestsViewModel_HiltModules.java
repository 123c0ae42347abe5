/*
 * Registers ConciergeRequestsViewModel with Hilt's view model support through two nested modules.
 * BindsModule puts the view model into a class-keyed map in the ViewModelComponent. KeyModule adds
 * the same class key to a key set in the activity-retained component.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests;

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
    topLevelClass = ConciergeRequestsViewModel.class
)
public final class ConciergeRequestsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    // Binds the concrete view model as a ViewModel map entry. LazyClassKey keys the entry by
    // ConciergeRequestsViewModel's class.
    @Binds
    @IntoMap
    @LazyClassKey(ConciergeRequestsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConciergeRequestsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ConciergeRequestsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set is meaningful; the returned true carries no other
      // information.
      return true;
    }
  }
}
