/*
 * Registers UrlRedirectViewModel with Hilt's view-model lookup in two halves keyed by the same
 * class. KeyModule is installed in the activity-retained component and adds a true entry for the
 * class to the key set. BindsModule is installed in the view-model component and maps the same
 * class key to the instance Dagger builds.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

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
        topLevelClass = UrlRedirectViewModel.class
)
public final class UrlRedirectViewModel_HiltModules {
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        @Provides
        @IntoMap
        @LazyClassKey(UrlRedirectViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        @Binds
        @IntoMap
        @LazyClassKey(UrlRedirectViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(UrlRedirectViewModel vm);
    }
}
