/*
 * Injects a DallanexRepository into the repository field of a DallanexPresenceFragment. The
 * injector keeps a provider, and each injectMembers call asks it for a repository and hands the
 * result to the static injectRepository. Callers that already hold a repository can call
 * injectRepository directly and skip the provider.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence;

import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DallanexPresenceFragment_MembersInjector implements MembersInjector<DallanexPresenceFragment> {
  private final Provider<DallanexRepository> repositoryProvider;

  public DallanexPresenceFragment_MembersInjector(Provider<DallanexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DallanexPresenceFragment> create(
      Provider<DallanexRepository> repositoryProvider) {
    return new DallanexPresenceFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DallanexPresenceFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment.repository")
  public static void injectRepository(DallanexPresenceFragment instance,
      DallanexRepository repository) {
    // The field is written directly, so it must not be private; the argument is stored as given,
    // with no null check.
    instance.repository = repository;
  }
}
