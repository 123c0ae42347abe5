/*
 * Supplies LiftOffBeaconManager to Dagger by giving an Android Context to
 * ApplicationModule.provideBraxosLiftOffBeaconManager. create stores the module and a Context
 * provider. Each get call pulls a Context from that provider and passes it to the static
 * provideBraxosLiftOffBeaconManager, which null-checks the module's result.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records the Hilt ApplicationContext qualifier, which marks the Context input as the application
 * context rather than an activity one.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory implements Factory<LiftOffBeaconManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiftOffBeaconManager get() {
    // The Context is read from the provider on every call, and a new call to the module follows
    // each time.
    return provideBraxosLiftOffBeaconManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory(module, contextProvider);
  }

  public static LiftOffBeaconManager provideBraxosLiftOffBeaconManager(ApplicationModule instance,
      Context context) {
    // A null manager from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosLiftOffBeaconManager(context));
  }
}
