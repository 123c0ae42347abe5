/*
 * Supplies AdhocOrderService to Dagger by building it from a Retrofit instance through
 * ApplicationModule.provideAdhocOrderService. The component gets this factory through create. Each
 * get call pulls a Retrofit from retrofitProvider and passes it, with the module, to the static
 * provideAdhocOrderService, which rejects a null result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.payment.AdhocOrderService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Records the HostApis qualifier involved in this binding; the Braxos factories in this package
 * record Braxos instead.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideAdhocOrderServiceFactory implements Factory<AdhocOrderService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideAdhocOrderServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdhocOrderService get() {
    // Nothing is cached here, so each call asks retrofitProvider again and runs the module method
    // again.
    return provideAdhocOrderService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideAdhocOrderServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideAdhocOrderServiceFactory(module, retrofitProvider);
  }

  public static AdhocOrderService provideAdhocOrderService(ApplicationModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdhocOrderService(retrofit));
  }
}
