/*
 * Dagger factory that builds a QrDisplayRepository from a QrDisplayService and a Gson instance.
 * Both providers are stored at construction, and each get() call asks them for values and passes
 * the results to newInstance. Whether those values are shared between calls depends on the
 * bindings behind the providers.
 */
package com.dalteza.fusionapplication.feature.qrdisplay;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QrDisplayRepository_Factory implements Factory<QrDisplayRepository> {
  private final Provider<QrDisplayService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public QrDisplayRepository_Factory(Provider<QrDisplayService> serviceProvider,
      Provider<Gson> gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public QrDisplayRepository get() {
    return newInstance(serviceProvider.get(), gsonProvider.get());
  }

  public static QrDisplayRepository_Factory create(Provider<QrDisplayService> serviceProvider,
      Provider<Gson> gsonProvider) {
    return new QrDisplayRepository_Factory(serviceProvider, gsonProvider);
  }

  /**
   * Static construction path that needs no providers; it passes both arguments straight to the
   * repository constructor in the same order.
   */
  public static QrDisplayRepository newInstance(QrDisplayService service, Gson gson) {
    return new QrDisplayRepository(service, gson);
  }
}
