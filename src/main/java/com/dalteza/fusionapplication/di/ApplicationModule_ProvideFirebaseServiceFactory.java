/*
 * Produces FirebaseService for injection. get() asks the provider for the HostApis-qualified
 * Retrofit and forwards it to the module's provideFirebaseService. No instance is kept, so
 * repeated get() calls each invoke the module method.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.pushnotifications.FirebaseService;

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
public final class ApplicationModule_ProvideFirebaseServiceFactory implements Factory<FirebaseService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideFirebaseServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FirebaseService get() {
    // The Retrofit is looked up on every call rather than stored.
    return provideFirebaseService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideFirebaseServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    // Only forwards to the constructor, which takes the same two dependencies.
    return new ApplicationModule_ProvideFirebaseServiceFactory(module, retrofitProvider);
  }

  public static FirebaseService provideFirebaseService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseService(retrofit));
  }
}
