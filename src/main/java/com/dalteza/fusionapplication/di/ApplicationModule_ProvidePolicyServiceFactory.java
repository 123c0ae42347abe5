/*
 * Supplies PolicyService for injection. Each get() takes a Retrofit from the injected provider and
 * passes it to ApplicationModule.providePolicyService, so the service uses the shared HTTP chain
 * built from the builder, client and Retrofit factories here.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.legal.PolicyService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * No scope is recorded, so each get() may yield a distinct PolicyService unless the component
 * caches it.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvidePolicyServiceFactory implements Factory<PolicyService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvidePolicyServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PolicyService get() {
    // The provider is read at call time, which keeps Retrofit construction deferred until policies
    // are first needed.
    return providePolicyService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvidePolicyServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvidePolicyServiceFactory(module, retrofitProvider);
  }

  public static PolicyService providePolicyService(ApplicationModule instance, Retrofit retrofit) {
    // A null from the module method throws here instead of reaching the injected field.
    return Preconditions.checkNotNullFromProvides(instance.providePolicyService(retrofit));
  }
}
