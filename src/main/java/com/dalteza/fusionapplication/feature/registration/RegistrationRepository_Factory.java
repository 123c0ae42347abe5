/*
 * Dagger factory that assembles a RegistrationRepository from three providers: the registration
 * service, a UserModel and a Gson instance. get() calls the three providers in that order and
 * passes the results to newInstance, which forwards them to the repository constructor in the same
 * order. create() only wraps the providers, so no dependency is resolved until get() runs.
 */
package com.dalteza.fusionapplication.feature.registration;

import com.dalteza.fusionapplication.data.model.UserModel;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegistrationRepository_Factory implements Factory<RegistrationRepository> {
  private final Provider<RegistrationService> apiServiceProvider;

  /**
   * The UserModel is supplied by the graph rather than created by the repository, so the
   * repository receives whatever instance that binding provides.
   */
  private final Provider<UserModel> userDetailsProvider;

  private final Provider<Gson> gsonProvider;

  public RegistrationRepository_Factory(Provider<RegistrationService> apiServiceProvider,
      Provider<UserModel> userDetailsProvider, Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userDetailsProvider = userDetailsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RegistrationRepository get() {
    return newInstance(apiServiceProvider.get(), userDetailsProvider.get(), gsonProvider.get());
  }

  public static RegistrationRepository_Factory create(
      Provider<RegistrationService> apiServiceProvider,
      Provider<UserModel> userDetailsProvider, Provider<Gson> gsonProvider) {
    return new RegistrationRepository_Factory(apiServiceProvider, userDetailsProvider, gsonProvider);
  }

  public static RegistrationRepository newInstance(RegistrationService apiService,
      UserModel userDetails, Gson gson) {
    return new RegistrationRepository(apiService, userDetails, gson);
  }
}
