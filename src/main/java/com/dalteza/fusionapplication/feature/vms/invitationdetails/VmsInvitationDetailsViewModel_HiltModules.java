/*
 * Ties VmsInvitationDetailsViewModel into Hilt's view-model maps through two modules keyed by the
 * same class. KeyModule is installed in the activity-retained component and puts a true entry for
 * the class into the key set. BindsModule is installed in the view-model component and maps the
 * class to the constructed instance.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails;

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
        topLevelClass = VmsInvitationDetailsViewModel.class
)
public final class VmsInvitationDetailsViewModel_HiltModules {
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        @Provides
        @IntoMap
        @LazyClassKey(VmsInvitationDetailsViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        /**
         * The class key here must match KeyModule's so that both map entries describe the same
         * view model.
         */
        @Binds
        @IntoMap
        @LazyClassKey(VmsInvitationDetailsViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(VmsInvitationDetailsViewModel vm);
    }
}
