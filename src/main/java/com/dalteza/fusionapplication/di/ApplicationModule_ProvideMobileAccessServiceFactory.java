/*
 * Supplies MobileAccessService by passing the HostApis-qualified Retrofit from its provider to the
 * module's provideMobileAccessService. This binding is separate from the
 * MobileAccessServiceManager binding, which is built from a Context instead. Unscoped and without
 * a cache, the factory calls the module once per get().
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessService;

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
public final class ApplicationModule_ProvideMobileAccessServiceFactory implements Factory<MobileAccessService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideMobileAccessServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileAccessService get() {
    // The Retrofit is fetched first, then the module is called.
    return provideMobileAccessService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideMobileAccessServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideMobileAccessServiceFactory(module, retrofitProvider);
  }

  public static MobileAccessService provideMobileAccessService(ApplicationModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException on a null module result rather than injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideMobileAccessService(retrofit));
  }
}
