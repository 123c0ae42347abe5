/*
 * Dagger factory that builds an EmailValidationViewModel from an EmailValidationRepository. Each
 * call to get reads the repository provider and returns a new view model, since the factory keeps
 * no instance.
 */
package com.dalteza.fusionapplication.feature.emailvalidation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailValidationViewModel_Factory implements Factory<EmailValidationViewModel> {
  private final Provider<EmailValidationRepository> repositoryProvider;

  public EmailValidationViewModel_Factory(
      Provider<EmailValidationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EmailValidationViewModel get() {
    // One provider read per call; the repository may be new or shared depending on its own
    // binding.
    return newInstance(repositoryProvider.get());
  }

  public static EmailValidationViewModel_Factory create(
      Provider<EmailValidationRepository> repositoryProvider) {
    return new EmailValidationViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model directly from a repository the caller already holds.
   */
  public static EmailValidationViewModel newInstance(EmailValidationRepository repository) {
    return new EmailValidationViewModel(repository);
  }
}
