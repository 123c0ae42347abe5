/*
 * Declares the injection hook for NoticeBoardFragment. Installed in the fragment component, its
 * single method fills the fragment's injected fields when Hilt attaches the fragment.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NoticeBoardFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NoticeBoardFragment_GeneratedInjector {
  void injectNoticeBoardFragment(NoticeBoardFragment noticeBoardFragment);
}
