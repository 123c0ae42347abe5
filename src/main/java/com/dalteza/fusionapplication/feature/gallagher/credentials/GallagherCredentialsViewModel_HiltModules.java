/*
 * Registers GallagherCredentialsViewModel with Hilt's view model lookup in two parts. KeyModule,
 * in the activity-retained component, puts the class key into the key set. BindsModule, in the
 * view model component, maps the same class key to the instance Dagger builds. Both entries must
 * use the same class key.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials;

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
    topLevelClass = GallagherCredentialsViewModel.class
)
public final class GallagherCredentialsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(GallagherCredentialsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself carries nothing; the entry's key is what the key set records.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(GallagherCredentialsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GallagherCredentialsViewModel vm);
  }
}
