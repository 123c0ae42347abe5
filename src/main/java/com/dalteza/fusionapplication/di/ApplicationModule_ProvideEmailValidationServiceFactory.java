/*
 * Creates EmailValidationService objects for the dependency graph. It resolves a Retrofit object
 * through its provider and calls ApplicationModule.provideEmailValidationService with it. The call
 * goes through a static helper that also rejects a null result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.emailvalidation.EmailValidationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideEmailValidationServiceFactory implements Factory<EmailValidationService> {
  private final ApplicationModule module;

  /**
   * Stored as a Provider, so no Retrofit instance is needed until the first get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideEmailValidationServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmailValidationService get() {
    // The Retrofit lookup and the module call both run on every call, since nothing is cached.
    return provideEmailValidationService(module, retrofitProvider.get());
  }

  /**
   * Only forwards to the constructor and does not check for null; a missing provider shows up at
   * get().
   */
  public static ApplicationModule_ProvideEmailValidationServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideEmailValidationServiceFactory(module, retrofitProvider);
  }

  public static EmailValidationService provideEmailValidationService(ApplicationModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null for the service.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailValidationService(retrofit));
  }
}
