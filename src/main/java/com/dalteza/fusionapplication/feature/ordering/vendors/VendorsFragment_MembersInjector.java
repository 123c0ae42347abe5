/*
 * Fills the repository field of VendorsFragment. injectMembers asks the held provider for one
 * OrderingRepository and passes it to the static injectRepository, which assigns the field
 * directly. The static method also lets other wiring code set the field without building an
 * injector.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors;

import com.dalteza.fusionapplication.feature.ordering.OrderingRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class VendorsFragment_MembersInjector implements MembersInjector<VendorsFragment> {
  private final Provider<OrderingRepository> repositoryProvider;

  public VendorsFragment_MembersInjector(Provider<OrderingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VendorsFragment> create(
      Provider<OrderingRepository> repositoryProvider) {
    return new VendorsFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(VendorsFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one repository
    // depends on that binding's scope.
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.vendors.VendorsFragment.repository")
  public static void injectRepository(VendorsFragment instance, OrderingRepository repository) {
    // Assigns the field directly, so the field must stay non-private and reachable from this
    // package.
    instance.repository = repository;
  }
}
