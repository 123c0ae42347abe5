/*
 * Dagger factory for QrDisplayViewModel. get() asks the stored provider for a QrDisplayRepository
 * and hands it to newInstance, which calls the view model constructor. create() only wraps a
 * provider in a new factory, so no repository is resolved until get() runs.
 */
package com.dalteza.fusionapplication.feature.qrdisplay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QrDisplayViewModel_Factory implements Factory<QrDisplayViewModel> {
  private final Provider<QrDisplayRepository> repositoryProvider;

  public QrDisplayViewModel_Factory(Provider<QrDisplayRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QrDisplayViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static QrDisplayViewModel_Factory create(
      Provider<QrDisplayRepository> repositoryProvider) {
    return new QrDisplayViewModel_Factory(repositoryProvider);
  }

  public static QrDisplayViewModel newInstance(QrDisplayRepository repository) {
    return new QrDisplayViewModel(repository);
  }
}
