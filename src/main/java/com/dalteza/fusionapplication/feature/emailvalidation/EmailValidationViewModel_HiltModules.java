/*
 * Two Hilt modules that register EmailValidationViewModel for lookup by class. KeyModule, in the
 * activity-retained component, adds the class to the set of known view model keys. BindsModule, in
 * the view model component, maps the same class key to the injected instance so it can be created
 * by class.
 */
package com.dalteza.fusionapplication.feature.emailvalidation;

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

/**
 * Modules that register {@link EmailValidationViewModel} in the Hilt view model map.
 */
@OriginatingElement(
    topLevelClass = EmailValidationViewModel.class
)
public final class EmailValidationViewModel_HiltModules {
  /**
   * Marks {@link EmailValidationViewModel} as a key of the view model map.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The boolean value carries no meaning; only the class key matters, marking the view model as
     * available.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EmailValidationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Must use the same class key as KeyModule so a key found in the set resolves to this binding.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Dagger supplies the implementation and returns the injected view model as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EmailValidationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EmailValidationViewModel vm);
  }
}
