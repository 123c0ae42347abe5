/*
 * Builds DallanexRegisterViewModel instances from a DallanexRepository provider. get pulls a
 * repository from the provider on every call and passes it to newInstance, which calls the
 * constructor, so each call yields a new view model. create wraps a provider in a factory, and
 * newInstance builds one from a repository the caller already has.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration;

import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DallanexRegisterViewModel_Factory implements Factory<DallanexRegisterViewModel> {
  private final Provider<DallanexRepository> dallanexRepositoryProvider;

  public DallanexRegisterViewModel_Factory(
      Provider<DallanexRepository> dallanexRepositoryProvider) {
    this.dallanexRepositoryProvider = dallanexRepositoryProvider;
  }

  @Override
  public DallanexRegisterViewModel get() {
    return newInstance(dallanexRepositoryProvider.get());
  }

  public static DallanexRegisterViewModel_Factory create(
      Provider<DallanexRepository> dallanexRepositoryProvider) {
    return new DallanexRegisterViewModel_Factory(dallanexRepositoryProvider);
  }

  public static DallanexRegisterViewModel newInstance(DallanexRepository dallanexRepository) {
    return new DallanexRegisterViewModel(dallanexRepository);
  }
}
