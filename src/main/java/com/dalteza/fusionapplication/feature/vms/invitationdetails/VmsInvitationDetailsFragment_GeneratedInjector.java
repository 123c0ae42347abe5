/*
 * Declares a Hilt entry point in the fragment component; the component implements
 * injectVmsInvitationDetailsFragment to fill the injected fields of the
 * VmsInvitationDetailsFragment passed in.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = VmsInvitationDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface
VmsInvitationDetailsFragment_GeneratedInjector {
    void injectVmsInvitationDetailsFragment(
            VmsInvitationDetailsFragment vmsInvitationDetailsFragment);
}
