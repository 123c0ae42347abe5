/*
 * Builds VmsRequestViewModel instances for Dagger from three providers: a resource provider, date
 * formats and the VMS repository. The providers are stored at construction and are only asked for
 * values when get runs. Each get call therefore resolves its dependencies as the providers' own
 * scoping allows and constructs a new view model.
 */
package com.dalteza.fusionapplication.feature.vms.request;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.feature.vms.VmsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VmsRequestViewModel_Factory implements Factory<VmsRequestViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<VmsRepository> repositoryProvider;

  public VmsRequestViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<VmsRepository> repositoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VmsRequestViewModel get() {
    // Each call pulls one value from every provider, in constructor order, and builds a new view
    // model; nothing is cached here.
    return newInstance(resourcesProvider.get(), dateFormatsProvider.get(), repositoryProvider.get());
  }

  public static VmsRequestViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider,
      Provider<VmsRepository> repositoryProvider) {
    return new VmsRequestViewModel_Factory(resourcesProvider, dateFormatsProvider, repositoryProvider);
  }

  /**
   * Direct construction path that skips the providers, usable when the three dependencies are
   * already in hand.
   */
  public static VmsRequestViewModel newInstance(ResourceProvider resources, DateFormats formats,
      VmsRepository repository) {
    return new VmsRequestViewModel(resources, formats, repository);
  }
}
