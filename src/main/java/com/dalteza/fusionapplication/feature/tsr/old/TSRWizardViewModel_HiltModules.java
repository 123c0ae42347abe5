/*
 * Registers TSRWizardViewModel in Hilt's view-model map. BindsModule, installed in
 * ViewModelComponent, binds the class key to the injected instance as a ViewModel. KeyModule,
 * installed in ActivityRetainedComponent, adds the same class key to the key set with a constant
 * true value.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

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
    topLevelClass = TSRWizardViewModel.class
)
public final class TSRWizardViewModel_HiltModules {

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(TSRWizardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TSRWizardViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(TSRWizardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true; the entry keyed by TSRWizardViewModel in the key set is what
      // this method adds.
      return true;
    }
  }
}
