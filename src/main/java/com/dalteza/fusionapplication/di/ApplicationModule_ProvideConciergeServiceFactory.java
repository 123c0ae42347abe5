/*
 * Supplies ConciergeService instances. It resolves a Retrofit object through its provider and
 * hands it to ApplicationModule.provideConciergeService inside the static helper. The helper also
 * applies a null check to the result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.concierge.ConciergeService;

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
public final class ApplicationModule_ProvideConciergeServiceFactory implements Factory<ConciergeService> {
  private final ApplicationModule module;

  /**
   * A Provider rather than a ready Retrofit instance, which defers the lookup until each get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideConciergeServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConciergeService get() {
    // No caching: every call fetches Retrofit again and calls the module again.
    return provideConciergeService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideConciergeServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideConciergeServiceFactory(module, retrofitProvider);
  }

  public static ConciergeService provideConciergeService(ApplicationModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideConciergeService(retrofit));
  }
}
