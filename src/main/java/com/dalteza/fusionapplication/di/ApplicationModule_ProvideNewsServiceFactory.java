/*
 * Supplies NewsService instances to the dependency graph. It takes a Retrofit from an injected
 * provider and passes it to ApplicationModule.provideNewsService. The factory stores no result, so
 * each get() asks the module for a new service.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.news.NewsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The empty scope metadata marks the binding as unscoped. Any reuse of one NewsService across
 * injections has to come from the component, because this class caches nothing.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideNewsServiceFactory implements Factory<NewsService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideNewsServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewsService get() {
    // The Retrofit is fetched at call time, not when the factory is built, so wiring the factory
    // does not build the HTTP stack.
    return provideNewsService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideNewsServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideNewsServiceFactory(module, retrofitProvider);
  }

  public static NewsService provideNewsService(ApplicationModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so injection fails at this point
    // instead of handing out a null service.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsService(retrofit));
  }
}
