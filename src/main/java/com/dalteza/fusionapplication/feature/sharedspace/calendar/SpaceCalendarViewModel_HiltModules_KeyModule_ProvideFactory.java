/*
 * Supplies the KeyModule's boolean for SpaceCalendarViewModel as a Dagger Factory. Both get() and
 * the static provide() delegate to KeyModule.provide(), so they always yield true. create()
 * returns one shared instance.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SpaceCalendarViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built the first time this holder class is touched, which gives a single lazily
  // created instance under JVM class-initialization rules.
  private abstract static class InstanceHolder {
    private static final SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
