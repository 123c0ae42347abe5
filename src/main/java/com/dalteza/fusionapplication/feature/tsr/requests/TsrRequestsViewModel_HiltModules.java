/*
 * Registers TsrRequestsViewModel with Hilt's view model lookup in two parts. KeyModule adds the
 * class key to a key set in the activity-retained component. BindsModule maps the same class key
 * to a ViewModel binding in the view model component. Both modules must use the same key.
 */
package com.dalteza.fusionapplication.feature.tsr.requests;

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
    topLevelClass = TsrRequestsViewModel.class
)
public final class TsrRequestsViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        TsrRequestsViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds, not Provides: the map entry reuses the TsrRequestsViewModel binding that
     * TsrRequestsViewModel_Factory supplies, rather than building the object a second way.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        TsrRequestsViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(TsrRequestsViewModel vm);
  }
}
