/*
 * Creates PollsRepository objects for Dagger. get takes a PollsService from the provider and
 * passes it to the constructor through newInstance, and create wraps a provider in a new factory.
 */
package com.dalteza.fusionapplication.feature.polls;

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
public final class PollsRepository_Factory implements Factory<PollsRepository> {
  private final Provider<PollsService> apiProvider;

  public PollsRepository_Factory(Provider<PollsService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PollsRepository get() {
    // Builds a new repository on each call around whatever service the provider returns.
    return newInstance(apiProvider.get());
  }

  public static PollsRepository_Factory create(Provider<PollsService> apiProvider) {
    return new PollsRepository_Factory(apiProvider);
  }

  public static PollsRepository newInstance(PollsService api) {
    return new PollsRepository(api);
  }
}
