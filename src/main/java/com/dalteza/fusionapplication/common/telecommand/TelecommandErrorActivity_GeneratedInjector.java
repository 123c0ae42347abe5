/*
 * Declares a Hilt entry point installed in the activity component; its single method injects
 * dependencies into the given TelecommandErrorActivity instance.
 */
package com.dalteza.fusionapplication.common.telecommand;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = TelecommandErrorActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TelecommandErrorActivity_GeneratedInjector {
  void injectTelecommandErrorActivity(TelecommandErrorActivity wrapped);
}
