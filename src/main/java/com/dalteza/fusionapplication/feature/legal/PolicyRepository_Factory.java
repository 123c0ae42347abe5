/*
 * Builds PolicyRepository instances from a PolicyService provider. get takes a service from the
 * stored provider on each call and passes it to newInstance, which calls the constructor, so every
 * get returns a new repository. create only wraps the provider and requests nothing.
 */
package com.dalteza.fusionapplication.feature.legal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PolicyRepository_Factory implements Factory<PolicyRepository> {
  private final Provider<PolicyService> apiProvider;

  public PolicyRepository_Factory(Provider<PolicyService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PolicyRepository get() {
    return newInstance(apiProvider.get());
  }

  public static PolicyRepository_Factory create(Provider<PolicyService> apiProvider) {
    return new PolicyRepository_Factory(apiProvider);
  }

  public static PolicyRepository newInstance(PolicyService api) {
    return new PolicyRepository(api);
  }
}
