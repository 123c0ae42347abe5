/*
 * Registers DallanexOtpEntryViewModel with Hilt's view model map in two parts that must use the
 * same class key. BindsModule, installed in the view model component, exposes the view model as a
 * ViewModel entry keyed by its class. KeyModule, installed in the activity retained component,
 * adds that class to the key set with the value true.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.entry;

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
    topLevelClass = DallanexOtpEntryViewModel.class
)
public final class DallanexOtpEntryViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DallanexOtpEntryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DallanexOtpEntryViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DallanexOtpEntryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
