/*
 * Supplies NoticeBoardService for injection. Each get() pulls a Retrofit from its provider and
 * hands it to ApplicationModule.provideNoticeBoardService. The service is created from the
 * Retrofit that the Retrofit factory in this package builds, so it shares that client setup and
 * base URL.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.noticeboard.NoticeBoardService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * No scope is recorded, so the factory itself does not make the notice-board service a singleton.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideNoticeBoardServiceFactory implements Factory<NoticeBoardService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideNoticeBoardServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NoticeBoardService get() {
    // The retrofit provider is resolved on every get(). Whether that yields a shared or a fresh
    // Retrofit depends on how the component wraps that provider.
    return provideNoticeBoardService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideNoticeBoardServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideNoticeBoardServiceFactory(module, retrofitProvider);
  }

  public static NoticeBoardService provideNoticeBoardService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null return from the module method becomes an exception here rather than a null injected
    // field.
    return Preconditions.checkNotNullFromProvides(instance.provideNoticeBoardService(retrofit));
  }
}
