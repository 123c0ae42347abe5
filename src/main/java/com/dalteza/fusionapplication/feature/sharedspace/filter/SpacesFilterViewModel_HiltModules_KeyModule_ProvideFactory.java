/*
 * Wraps the KeyModule.provide() of SpacesFilterViewModel as a Dagger Factory of Boolean. Both
 * get() and the static provide() forward to it and so return true. create() hands back one shared
 * instance instead of building a new one.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter;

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
public final class SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SpacesFilterViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when this holder class is first touched, which gives a single lazily created
  // instance under JVM class-initialization rules.
  private abstract static class InstanceHolder {
    private static final SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
