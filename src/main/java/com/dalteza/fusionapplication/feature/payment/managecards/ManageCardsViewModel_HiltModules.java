/*
 * Registers ManageCardsViewModel with Hilt's view model lookup through a pair of modules.
 * KeyModule marks the class as injectable in the activity-retained component, and BindsModule
 * hands over the constructed instance in the view model component.
 */
package com.dalteza.fusionapplication.feature.payment.managecards;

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
    topLevelClass = ManageCardsViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ManageCardsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Only the key matters here; the constant true just records that ManageCardsViewModel is in
     * the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ManageCardsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Maps the ManageCardsViewModel class to the injected instance, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ManageCardsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManageCardsViewModel vm);
  }
}
