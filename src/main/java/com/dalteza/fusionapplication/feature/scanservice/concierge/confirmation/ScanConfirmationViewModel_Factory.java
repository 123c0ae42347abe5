/*
 * Builds ScanConfirmationViewModel instances for Dagger from a scan repository, date formats and a
 * resource provider. The factory stores one provider per constructor argument. Each get call pulls
 * one value from each provider and passes all three to the constructor through newInstance. create
 * wraps three providers in a new factory, and newInstance builds a view model from values already
 * in hand.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanRepository;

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
public final class ScanConfirmationViewModel_Factory implements Factory<ScanConfirmationViewModel> {
  private final Provider<ConciergeScanRepository> repositoryProvider;

  // Date formats are requested on every get call, so whether view models share them depends on
  // their binding.
  private final Provider<DateFormats> dateFormatsProvider;

  // This field holds a provider of the ResourceProvider type, not a ResourceProvider itself; get
  // unwraps it.
  private final Provider<ResourceProvider> resourceProvider;

  public ScanConfirmationViewModel_Factory(Provider<ConciergeScanRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ScanConfirmationViewModel get() {
    // Arguments are fetched in constructor order: repository, date formats, then resource
    // provider.
    return newInstance(repositoryProvider.get(), dateFormatsProvider.get(), resourceProvider.get());
  }

  public static ScanConfirmationViewModel_Factory create(
      Provider<ConciergeScanRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourceProvider) {
    return new ScanConfirmationViewModel_Factory(repositoryProvider, dateFormatsProvider, resourceProvider);
  }

  public static ScanConfirmationViewModel newInstance(ConciergeScanRepository repository,
      DateFormats dateFormats, ResourceProvider resourceProvider) {
    return new ScanConfirmationViewModel(repository, dateFormats, resourceProvider);
  }
}
