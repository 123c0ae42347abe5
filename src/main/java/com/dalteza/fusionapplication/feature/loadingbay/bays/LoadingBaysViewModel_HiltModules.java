/*
 * Registers LoadingBaysViewModel with Hilt's ViewModel lookup in two halves. BindsModule puts the
 * constructed view model into the ViewModelComponent's ViewModel map under its class key.
 * KeyModule adds an entry under the same key to the ActivityRetainedComponent's key set.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays;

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
    topLevelClass = LoadingBaysViewModel.class
)
public final class LoadingBaysViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(LoadingBaysViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LoadingBaysViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The value is always true; only the presence of the class key in the key-set map carries
     * meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LoadingBaysViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
