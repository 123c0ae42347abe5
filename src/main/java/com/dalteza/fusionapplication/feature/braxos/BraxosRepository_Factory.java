/*
 * Creates BraxosRepository instances for Dagger from four providers: a base URL string, a
 * BraxosHostService, a BraxosApiService and a Gson. create wraps the providers in a factory. Each
 * get resolves all four and passes them through newInstance to the repository constructor in that
 * fixed order.
 */
package com.dalteza.fusionapplication.feature.braxos;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BraxosRepository_Factory implements Factory<BraxosRepository> {
  // A plain String can only be told apart from other String bindings by a qualifier, and the
  // qualifier metadata on this class lists the Braxos one.
  private final Provider<String> baseUrlProvider;

  private final Provider<BraxosHostService> hostServiceProvider;

  private final Provider<BraxosApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  public BraxosRepository_Factory(Provider<String> baseUrlProvider,
      Provider<BraxosHostService> hostServiceProvider, Provider<BraxosApiService> apiServiceProvider,
      Provider<Gson> gsonProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.hostServiceProvider = hostServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BraxosRepository get() {
    // All four providers are resolved on every call and nothing is cached, so each get builds a
    // new repository around whatever instances the providers return.
    return newInstance(baseUrlProvider.get(), hostServiceProvider.get(), apiServiceProvider.get(), gsonProvider.get());
  }

  public static BraxosRepository_Factory create(Provider<String> baseUrlProvider,
      Provider<BraxosHostService> hostServiceProvider,
      Provider<BraxosApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    return new BraxosRepository_Factory(baseUrlProvider, hostServiceProvider, apiServiceProvider, gsonProvider);
  }

  // Static path for building the repository directly from resolved values; argument order must
  // match the constructor.
  public static BraxosRepository newInstance(String baseUrl, BraxosHostService hostService,
      BraxosApiService apiService, Gson gson) {
    return new BraxosRepository(baseUrl, hostService, apiService, gson);
  }
}
