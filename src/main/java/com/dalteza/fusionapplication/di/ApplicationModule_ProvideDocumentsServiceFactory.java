/*
 * Supplies DocumentsService instances. Each get() resolves a Retrofit object and passes it to
 * ApplicationModule.provideDocumentsService via the static helper. The helper also makes sure the
 * result is not null.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.documents.DocumentsService;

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
public final class ApplicationModule_ProvideDocumentsServiceFactory implements Factory<DocumentsService> {
  private final ApplicationModule module;

  /**
   * Held as a Provider, which delays obtaining Retrofit until get() is called.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideDocumentsServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DocumentsService get() {
    // Calls the module each time; this factory returns a new result per call unless the module
    // itself reuses objects.
    return provideDocumentsService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideDocumentsServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideDocumentsServiceFactory(module, retrofitProvider);
  }

  public static DocumentsService provideDocumentsService(ApplicationModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException on a null module result and passes
    // any other value through.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsService(retrofit));
  }
}
