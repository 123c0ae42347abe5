/*
 * Hands out HomeService instances. get() takes a Retrofit from the HostApis-qualified provider,
 * calls the module's provideHomeService with it, and checks the result for null. No instance is
 * stored, so each call yields whatever the module method returns on that call.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.home.HomeService;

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
public final class ApplicationModule_ProvideHomeServiceFactory implements Factory<HomeService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideHomeServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeService get() {
    // One provider lookup and one module call per get().
    return provideHomeService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideHomeServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideHomeServiceFactory(module, retrofitProvider);
  }

  public static HomeService provideHomeService(ApplicationModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeService(retrofit));
  }
}
