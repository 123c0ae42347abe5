/*
 * Registers EventRegistrationViewModel with Hilt's view-model lookup through two modules sharing
 * one class key. BindsModule, in the view-model component, exposes the view model as a ViewModel
 * map entry to be created on request. KeyModule, in the activity-retained component, contributes a
 * true marker under that key to the key set, so Hilt treats the class as injectable.
 */
package com.dalteza.fusionapplication.feature.events.registration;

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
    topLevelClass = EventRegistrationViewModel.class
)
public final class EventRegistrationViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EventRegistrationViewModel.class)
    public abstract ViewModel binds(EventRegistrationViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EventRegistrationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
