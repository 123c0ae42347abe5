/*
 * Supplies LoadingBayService by resolving a HostApis-qualified Retrofit through its provider and
 * passing it to the module's provideLoadingBayService. No scope is declared and nothing is cached,
 * so each get() call runs the module method once more.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayService;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideLoadingBayServiceFactory implements Factory<LoadingBayService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideLoadingBayServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoadingBayService get() {
    // The provider lookup happens inside get(), which keeps construction of the factory free of
    // Retrofit work.
    return provideLoadingBayService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideLoadingBayServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    // A plain forwarder to the constructor with the same two arguments.
    return new ApplicationModule_ProvideLoadingBayServiceFactory(module, retrofitProvider);
  }

  public static LoadingBayService provideLoadingBayService(ApplicationModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException instead of returning null from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadingBayService(retrofit));
  }
}
