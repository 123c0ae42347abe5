/*
 * Supplies BraxosHostService to Dagger by passing a Retrofit instance to
 * ApplicationModule.provideBraxosHostService. create builds the factory from the module and a
 * Retrofit provider. Each get reads the provider and routes the value through the static
 * provideBraxosHostService, which null-checks the result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.braxos.BraxosHostService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Records HostApis, not Braxos, as the qualifier involved in this binding, matching the other host
 * service factories here.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideBraxosHostServiceFactory implements Factory<BraxosHostService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBraxosHostServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BraxosHostService get() {
    // Each call reads the provider again and calls the module again; nothing is cached in this
    // class.
    return provideBraxosHostService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideBraxosHostServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBraxosHostServiceFactory(module, retrofitProvider);
  }

  public static BraxosHostService provideBraxosHostService(ApplicationModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException on a null return, so get never yields
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosHostService(retrofit));
  }
}
