/*
 * Registers AddCardViewModel with Hilt's view model lookup through two modules that work as a
 * pair. KeyModule marks the class as injectable in the activity-retained component, and
 * BindsModule supplies the instance itself in the view model component.
 */
package com.dalteza.fusionapplication.feature.payment.addcard;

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
    topLevelClass = AddCardViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AddCardViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The true value is only a marker; what Hilt reads is the map key, the view model class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AddCardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Puts the injected AddCardViewModel into the ViewModel map under its class, so a lookup by
     * class finds this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AddCardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddCardViewModel vm);
  }
}
