/*
 * Supplies MyQrCodeViewModel instances by reading a repository from its provider on each get call
 * and passing it to the constructor; create wraps a provider, and newInstance builds directly from
 * a ready repository.
 */
package com.dalteza.fusionapplication.feature.myqrcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MyQrCodeViewModel_Factory implements Factory<MyQrCodeViewModel> {
  private final Provider<MyQrCodeRepository> repositoryProvider;

  public MyQrCodeViewModel_Factory(Provider<MyQrCodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyQrCodeViewModel get() {
    // No instance is cached here, so every call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static MyQrCodeViewModel_Factory create(Provider<MyQrCodeRepository> repositoryProvider) {
    return new MyQrCodeViewModel_Factory(repositoryProvider);
  }

  public static MyQrCodeViewModel newInstance(MyQrCodeRepository repository) {
    return new MyQrCodeViewModel(repository);
  }
}
