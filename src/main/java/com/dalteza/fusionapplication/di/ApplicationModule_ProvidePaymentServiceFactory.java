/*
 * Creates PaymentService instances by calling ApplicationModule.providePaymentService with a
 * Retrofit obtained from the injected provider. Each request repeats the call, because the binding
 * is unscoped and this class keeps no instance between calls.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.payment.PaymentService;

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
public final class ApplicationModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  // The module reference is fixed at construction, and every service this factory makes comes from
  // that one module object.
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvidePaymentServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentService get() {
    // The Retrofit is fetched lazily, once per call, and passed through unchanged.
    return providePaymentService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvidePaymentServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvidePaymentServiceFactory(module, retrofitProvider);
  }

  public static PaymentService providePaymentService(ApplicationModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws on a null result, so a PaymentService dependency is never
    // satisfied with null.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentService(retrofit));
  }
}
