/*
 * Creates ChangeBuildingService instances for injection. get() obtains a Retrofit object from its
 * provider and forwards it to ApplicationModule.provideChangeBuildingService via the static
 * helper. The helper guarantees a non-null return.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.myprofile.ChangeBuildingService;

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
public final class ApplicationModule_ProvideChangeBuildingServiceFactory implements Factory<ChangeBuildingService> {
  private final ApplicationModule module;

  /**
   * Stored as a Provider, so building the factory does not force a Retrofit instance to exist yet.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideChangeBuildingServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChangeBuildingService get() {
    // Runs the module method anew on every call; any reuse of the result depends on how the
    // component wraps this factory.
    return provideChangeBuildingService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideChangeBuildingServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideChangeBuildingServiceFactory(module, retrofitProvider);
  }

  public static ChangeBuildingService provideChangeBuildingService(ApplicationModule instance,
      Retrofit retrofit) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing null to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideChangeBuildingService(retrofit));
  }
}
