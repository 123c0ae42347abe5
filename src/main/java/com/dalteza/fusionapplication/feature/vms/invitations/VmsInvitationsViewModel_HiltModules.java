/*
 * Publishes VmsInvitationsViewModel to Hilt's view-model lookup. KeyModule is installed in the
 * activity-retained component and adds a true entry keyed by the class to the key-set map.
 * BindsModule is installed in the view-model component and binds the same class key to the view
 * model, whose constructor dependencies are resolved in that component.
 */
package com.dalteza.fusionapplication.feature.vms.invitations;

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
        topLevelClass = VmsInvitationsViewModel.class
)
public final class VmsInvitationsViewModel_HiltModules {
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        @Provides
        @IntoMap
        @LazyClassKey(VmsInvitationsViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        /**
         * This binding is abstract: the view model comes from its injectable constructor and is
         * then exposed as a plain ViewModel.
         */
        @Binds
        @IntoMap
        @LazyClassKey(VmsInvitationsViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(VmsInvitationsViewModel vm);
    }
}
