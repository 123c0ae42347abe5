/*
 * Hook that Hilt's fragment component implements to fill the @Inject members of the
 * PollBottomSheet passed to injectPollBottomSheet.
 */
package com.dalteza.fusionapplication.feature.polls.sheet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PollBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PollBottomSheet_GeneratedInjector {
  void injectPollBottomSheet(PollBottomSheet pollBottomSheet);
}
