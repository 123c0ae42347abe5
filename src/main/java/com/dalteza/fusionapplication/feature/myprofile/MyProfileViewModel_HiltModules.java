/*
 * Makes MyProfileViewModel available through Hilt's view model lookup. BindsModule binds it into
 * the ViewModelComponent map under its class key. KeyModule contributes that same key, with the
 * value true, to the ActivityRetainedComponent key set. Hilt consults the key set to decide which
 * classes it builds from the map, so both entries must use the same class.
 */
package com.dalteza.fusionapplication.feature.myprofile;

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
    topLevelClass = MyProfileViewModel.class
)
public final class MyProfileViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MyProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MyProfileViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MyProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
