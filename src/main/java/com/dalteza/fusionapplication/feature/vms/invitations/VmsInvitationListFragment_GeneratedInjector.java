/*
 * Declares a Hilt entry point in the fragment component; the component uses
 * injectVmsInvitationListFragment to inject dependencies into the VmsInvitationListFragment passed
 * to it.
 */
package com.dalteza.fusionapplication.feature.vms.invitations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = VmsInvitationListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VmsInvitationListFragment_GeneratedInjector {
    void injectVmsInvitationListFragment(VmsInvitationListFragment vmsInvitationListFragment);
}
