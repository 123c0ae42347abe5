/*
 * Dagger factory that builds a DocumentsRepository from a documents service and a Gson instance.
 * Each call to get pulls one value from each provider and passes them to newInstance, so every
 * call constructs a new repository.
 */
package com.dalteza.fusionapplication.feature.documents;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DocumentsRepository_Factory implements Factory<DocumentsRepository> {
  private final Provider<DocumentsService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public DocumentsRepository_Factory(Provider<DocumentsService> serviceProvider,
      Provider<Gson> gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DocumentsRepository get() {
    // The service is read before Gson, matching the constructor's parameter order.
    return newInstance(serviceProvider.get(), gsonProvider.get());
  }

  /**
   * Only stores the providers; neither is called until get runs.
   */
  public static DocumentsRepository_Factory create(Provider<DocumentsService> serviceProvider,
      Provider<Gson> gsonProvider) {
    return new DocumentsRepository_Factory(serviceProvider, gsonProvider);
  }

  /**
   * Builds the repository directly from values the caller already holds.
   */
  public static DocumentsRepository newInstance(DocumentsService service, Gson gson) {
    return new DocumentsRepository(service, gson);
  }
}
