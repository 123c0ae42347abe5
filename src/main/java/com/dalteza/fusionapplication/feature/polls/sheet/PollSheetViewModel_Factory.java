/*
 * Constructs PollSheetViewModel objects for Dagger from a PollsRepository provider and a
 * ResourceProvider provider. get reads one value from each and passes them, in constructor order,
 * to newInstance, which does the construction. create builds the factory from the two providers.
 */
package com.dalteza.fusionapplication.feature.polls.sheet;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.polls.PollsRepository;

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
public final class PollSheetViewModel_Factory implements Factory<PollSheetViewModel> {
  private final Provider<PollsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public PollSheetViewModel_Factory(Provider<PollsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PollSheetViewModel get() {
    // A new view model results from every call, even when the providers hand back shared
    // dependencies.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static PollSheetViewModel_Factory create(Provider<PollsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new PollSheetViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  // Lets callers build the view model directly from ready dependencies, without providers.
  public static PollSheetViewModel newInstance(PollsRepository repository,
      ResourceProvider resourcesProvider) {
    return new PollSheetViewModel(repository, resourcesProvider);
  }
}
