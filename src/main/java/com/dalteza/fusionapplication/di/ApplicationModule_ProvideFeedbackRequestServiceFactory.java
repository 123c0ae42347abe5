/*
 * Supplies FeedbackService instances to Dagger by passing a Retrofit taken from the injected
 * provider to the module's provideFeedbackRequestService. The empty scope metadata marks the class
 * as unscoped. It holds only the module and the provider, so every get() builds through the module
 * again.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.feedback.FeedbackService;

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
public final class ApplicationModule_ProvideFeedbackRequestServiceFactory implements Factory<FeedbackService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideFeedbackRequestServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackService get() {
    // Order matters here: the Retrofit is fetched before the module call, once per get().
    return provideFeedbackRequestService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideFeedbackRequestServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideFeedbackRequestServiceFactory(module, retrofitProvider);
  }

  public static FeedbackService provideFeedbackRequestService(ApplicationModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, instead of handing null to an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackRequestService(retrofit));
  }
}
