/*
 * Dagger factory that creates a VmsInvitationDetailsViewModel from a VmsRepository. get reads the
 * repository provider on every call, so whether view models share one repository depends on that
 * provider's scope. newInstance performs the constructor call, and create wraps a provider into a
 * new factory.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails;

import com.dalteza.fusionapplication.feature.vms.VmsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VmsInvitationDetailsViewModel_Factory implements Factory<VmsInvitationDetailsViewModel> {
  private final Provider<VmsRepository> repositoryProvider;

  public VmsInvitationDetailsViewModel_Factory(Provider<VmsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VmsInvitationDetailsViewModel get() {
    // Each call returns a new view model, and no caching happens here.
    return newInstance(repositoryProvider.get());
  }

  public static VmsInvitationDetailsViewModel_Factory create(
      Provider<VmsRepository> repositoryProvider) {
    return new VmsInvitationDetailsViewModel_Factory(repositoryProvider);
  }

  public static VmsInvitationDetailsViewModel newInstance(VmsRepository repository) {
    return new VmsInvitationDetailsViewModel(repository);
  }
}
