/*
 * Dagger factory that builds a VmsInvitationsViewModel from a VmsRepository and a
 * ResourceProvider. Each call to get pulls one value from each provider and forwards them to
 * newInstance in constructor order. create wraps the two providers into a factory, and newInstance
 * is the plain constructor call.
 */
package com.dalteza.fusionapplication.feature.vms.invitations;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.vms.VmsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VmsInvitationsViewModel_Factory implements Factory<VmsInvitationsViewModel> {
  private final Provider<VmsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public VmsInvitationsViewModel_Factory(Provider<VmsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public VmsInvitationsViewModel get() {
    // The argument order matters: the repository goes first and the resources second, as
    // newInstance and the constructor expect.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static VmsInvitationsViewModel_Factory create(Provider<VmsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new VmsInvitationsViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static VmsInvitationsViewModel newInstance(VmsRepository repository,
      ResourceProvider resources) {
    return new VmsInvitationsViewModel(repository, resources);
  }
}
