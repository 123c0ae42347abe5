/*
 * Fills the firebaseService and policyRepository fields of a CbreApplication from two providers.
 * The constructor or create stores the providers. injectMembers then asks each provider for a
 * value and passes it to a static setter that writes the field directly, so those fields must be
 * reachable from this package. The static setters can also be called on their own with ready
 * values.
 */
package com.dalteza.fusionapplication.common.base;

import com.dalteza.fusionapplication.feature.legal.PolicyRepository;
import com.dalteza.fusionapplication.feature.pushnotifications.FirebaseService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CbreApplication_MembersInjector implements MembersInjector<CbreApplication> {
  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<PolicyRepository> policyRepositoryProvider;

  public CbreApplication_MembersInjector(Provider<FirebaseService> firebaseServiceProvider,
      Provider<PolicyRepository> policyRepositoryProvider) {
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.policyRepositoryProvider = policyRepositoryProvider;
  }

  public static MembersInjector<CbreApplication> create(
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<PolicyRepository> policyRepositoryProvider) {
    return new CbreApplication_MembersInjector(firebaseServiceProvider, policyRepositoryProvider);
  }

  @Override
  public void injectMembers(CbreApplication instance) {
    // Fields are filled in order, firebaseService first and then policyRepository. Each
    // injectMembers call asks the providers again, so whether instances are shared depends on how
    // the providers are scoped.
    injectFirebaseService(instance, firebaseServiceProvider.get());
    injectPolicyRepository(instance, policyRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.common.base.CbreApplication.firebaseService")
  public static void injectFirebaseService(CbreApplication instance,
      FirebaseService firebaseService) {
    instance.firebaseService = firebaseService;
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.common.base.CbreApplication.policyRepository")
  public static void injectPolicyRepository(CbreApplication instance,
      PolicyRepository policyRepository) {
    instance.policyRepository = policyRepository;
  }
}
