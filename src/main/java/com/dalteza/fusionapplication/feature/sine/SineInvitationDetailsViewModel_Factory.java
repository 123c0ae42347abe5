/*
 * Dagger factory that produces a SineInvitationDetailsViewModel from one SineRepository provider.
 * get() resolves a repository and hands it to newInstance, which calls the constructor. create()
 * only wraps the provider, so nothing is resolved until get() runs.
 */
package com.dalteza.fusionapplication.feature.sine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SineInvitationDetailsViewModel_Factory implements Factory<SineInvitationDetailsViewModel> {
  // Read on every get(), so each new view model receives whatever repository this provider returns
  // at that call.
  private final Provider<SineRepository> repositoryProvider;

  public SineInvitationDetailsViewModel_Factory(Provider<SineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SineInvitationDetailsViewModel get() {
    // Builds a new view model on each call; this factory keeps no instance between calls.
    return newInstance(repositoryProvider.get());
  }

  public static SineInvitationDetailsViewModel_Factory create(
      Provider<SineRepository> repositoryProvider) {
    return new SineInvitationDetailsViewModel_Factory(repositoryProvider);
  }

  public static SineInvitationDetailsViewModel newInstance(SineRepository repository) {
    return new SineInvitationDetailsViewModel(repository);
  }
}
