/*
 * Makes EventScanViewModel findable by Hilt's view model lookup. BindsModule binds the concrete
 * class into the view model map under its class key. KeyModule adds that same key to the key set
 * held in the activity-retained component.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = EventScanViewModel.class
)
public final class EventScanViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EventScanViewModel.class)
    public abstract ViewModel binds(EventScanViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EventScanViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the set is used, so the value is always true.
      return true;
    }
  }
}
