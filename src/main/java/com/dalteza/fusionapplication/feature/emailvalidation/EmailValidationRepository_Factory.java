/*
 * Dagger factory that builds an EmailValidationRepository from its one dependency, an
 * EmailValidationService. Each call to get reads the provider once and constructs a new
 * repository.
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
public final class EmailValidationRepository_Factory implements Factory<EmailValidationRepository> {
  private final Provider<EmailValidationService> serviceProvider;

  public EmailValidationRepository_Factory(Provider<EmailValidationService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EmailValidationRepository get() {
    // The service comes from the provider on each call, so sharing depends on how the service is
    // bound.
    return newInstance(serviceProvider.get());
  }

  public static EmailValidationRepository_Factory create(
      Provider<EmailValidationService> serviceProvider) {
    return new EmailValidationRepository_Factory(serviceProvider);
  }

  /**
   * Builds the repository directly from a service the caller already holds, with no provider
   * involved.
   */
  public static EmailValidationRepository newInstance(EmailValidationService service) {
    return new EmailValidationRepository(service);
  }
}
