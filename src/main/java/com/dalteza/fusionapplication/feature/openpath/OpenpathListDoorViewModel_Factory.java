/*
 * Builds OpenpathListDoorViewModel objects from an OpenpathManager provider and a provider of the
 * Context qualified as the application context. get() resolves both providers on every call and
 * passes the results to newInstance, so each call returns a new view model and no instance is kept
 * here. create only stores the providers. newInstance constructs the view model directly when both
 * dependencies are already at hand.
 */
package com.dalteza.fusionapplication.feature.openpath;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OpenpathListDoorViewModel_Factory implements Factory<OpenpathListDoorViewModel> {
  private final Provider<OpenpathManager> managerProvider;

  private final Provider<Context> contextProvider;

  public OpenpathListDoorViewModel_Factory(Provider<OpenpathManager> managerProvider,
      Provider<Context> contextProvider) {
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OpenpathListDoorViewModel get() {
    return newInstance(managerProvider.get(), contextProvider.get());
  }

  public static OpenpathListDoorViewModel_Factory create(Provider<OpenpathManager> managerProvider,
      Provider<Context> contextProvider) {
    return new OpenpathListDoorViewModel_Factory(managerProvider, contextProvider);
  }

  public static OpenpathListDoorViewModel newInstance(OpenpathManager manager, Context context) {
    return new OpenpathListDoorViewModel(manager, context);
  }
}
