/*
 * Builds MyQrCodeRepository instances for Dagger: the factory holds providers for the service and
 * Gson, and each get call pulls a value from both and hands them to the constructor through
 * newInstance, which create-based and direct callers share.
 */
package com.dalteza.fusionapplication.feature.myqrcode;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MyQrCodeRepository_Factory implements Factory<MyQrCodeRepository> {
  private final Provider<MyQrCodeService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public MyQrCodeRepository_Factory(Provider<MyQrCodeService> serviceProvider,
      Provider<Gson> gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MyQrCodeRepository get() {
    // Both providers are asked on every call and nothing is stored here, so any sharing of
    // instances comes from the providers' own bindings.
    return newInstance(serviceProvider.get(), gsonProvider.get());
  }

  public static MyQrCodeRepository_Factory create(Provider<MyQrCodeService> serviceProvider,
      Provider<Gson> gsonProvider) {
    return new MyQrCodeRepository_Factory(serviceProvider, gsonProvider);
  }

  public static MyQrCodeRepository newInstance(MyQrCodeService service, Gson gson) {
    return new MyQrCodeRepository(service, gson);
  }
}
