/*
 * Builds BraxosElevatorViewModel instances for Dagger from a BraxosRepository, a
 * LiftOffBeaconManager and a Context. create stores the three providers. Each get resolves them in
 * that order and passes them to newInstance, which calls the view model constructor.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators;

import android.content.Context;

import com.dalteza.fusionapplication.feature.braxos.BraxosRepository;
import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BraxosElevatorViewModel_Factory implements Factory<BraxosElevatorViewModel> {
  private final Provider<BraxosRepository> repositoryProvider;

  private final Provider<LiftOffBeaconManager> beaconManagerProvider;

  // The ApplicationContext qualifier listed in this class's metadata marks this Context binding as
  // the application context rather than an activity's, so the view model does not keep a screen
  // alive.
  private final Provider<Context> contextProvider;

  public BraxosElevatorViewModel_Factory(Provider<BraxosRepository> repositoryProvider,
      Provider<LiftOffBeaconManager> beaconManagerProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.beaconManagerProvider = beaconManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BraxosElevatorViewModel get() {
    // Nothing is cached here; each get resolves all three providers afresh, and any sharing comes
    // from how those bindings are scoped.
    return newInstance(repositoryProvider.get(), beaconManagerProvider.get(), contextProvider.get());
  }

  public static BraxosElevatorViewModel_Factory create(
      Provider<BraxosRepository> repositoryProvider,
      Provider<LiftOffBeaconManager> beaconManagerProvider, Provider<Context> contextProvider) {
    return new BraxosElevatorViewModel_Factory(repositoryProvider, beaconManagerProvider, contextProvider);
  }

  // Static path for building the view model from values already resolved; argument order must
  // match the constructor.
  public static BraxosElevatorViewModel newInstance(BraxosRepository repository,
      LiftOffBeaconManager beaconManager, Context context) {
    return new BraxosElevatorViewModel(repository, beaconManager, context);
  }
}
