/*
 * Registers GallagherSettingsViewModel with Hilt's view model lookup in two parts. KeyModule, in
 * the activity-retained component, adds the class key to the key set. BindsModule, in the view
 * model component, maps that same key to the instance Dagger builds. The two keys must match.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings;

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
    topLevelClass = GallagherSettingsViewModel.class
)
public final class GallagherSettingsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(GallagherSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters here; the boolean is a fixed filler value.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(GallagherSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GallagherSettingsViewModel vm);
  }
}
