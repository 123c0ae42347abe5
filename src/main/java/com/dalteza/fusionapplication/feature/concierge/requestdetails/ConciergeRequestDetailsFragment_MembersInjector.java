/*
 * Fills the resourceProvider field of ConciergeRequestDetailsFragment after the fragment already
 * exists. Field injection is used because the fragment is not built through a constructor that
 * takes this dependency. injectMembers resolves one value from the held provider on each call and
 * passes it to the static injectResourceProvider, which assigns the field directly.
 */
package com.dalteza.fusionapplication.feature.concierge.requestdetails;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConciergeRequestDetailsFragment_MembersInjector implements MembersInjector<ConciergeRequestDetailsFragment> {
  private final Provider<ResourceProvider> resourceProvider;

  public ConciergeRequestDetailsFragment_MembersInjector(
      Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<ConciergeRequestDetailsFragment> create(
      Provider<ResourceProvider> resourceProvider) {
    return new ConciergeRequestDetailsFragment_MembersInjector(resourceProvider);
  }

  @Override
  public void injectMembers(ConciergeRequestDetailsFragment instance) {
    // The fragment must be injected before it reads resourceProvider; until then the field is
    // unset.
    injectResourceProvider(instance, resourceProvider.get());
  }

  // Records the fully qualified field that this static method writes. Writing the field directly
  // from here requires it to be non-private within this package.
  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment.resourceProvider")
  public static void injectResourceProvider(ConciergeRequestDetailsFragment instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
