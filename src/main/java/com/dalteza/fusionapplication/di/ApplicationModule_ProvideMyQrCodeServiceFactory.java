/*
 * Supplies MyQrCodeService to Dagger. get() takes a Retrofit from the HostApis-qualified provider,
 * hands it to the module's provideMyQrCodeService, and rejects a null result. The factory stores
 * only its two constructor arguments and is unscoped, so each get() runs the module method afresh.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeService;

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
public final class ApplicationModule_ProvideMyQrCodeServiceFactory implements Factory<MyQrCodeService> {
  private final ApplicationModule module;

  // Held as a Provider rather than a Retrofit, so resolution waits until get() runs.
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideMyQrCodeServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyQrCodeService get() {
    return provideMyQrCodeService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideMyQrCodeServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideMyQrCodeServiceFactory(module, retrofitProvider);
  }

  public static MyQrCodeService provideMyQrCodeService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMyQrCodeService(retrofit));
  }
}
