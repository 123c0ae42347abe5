/*
 * Hilt module pair that registers QrDisplayViewModel for Hilt's view model lookup. KeyModule, in
 * the activity-retained component, adds the class key to the key set. BindsModule, in the view
 * model component, maps the same class key to the QrDisplayViewModel instance typed as ViewModel.
 */
package com.dalteza.fusionapplication.feature.qrdisplay;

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
    topLevelClass = QrDisplayViewModel.class
)
public final class QrDisplayViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(QrDisplayViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key in the set matters, so the constant true carries no further
      // meaning.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(QrDisplayViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QrDisplayViewModel vm);
  }
}
