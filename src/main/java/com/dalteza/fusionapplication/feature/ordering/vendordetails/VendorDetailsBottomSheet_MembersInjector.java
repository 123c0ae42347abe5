/*
 * Fills the resourceProvider field of VendorDetailsBottomSheet. injectMembers pulls one
 * ResourceProvider from the held provider and passes it to the static injectResourceProvider,
 * which writes the field directly. The static method also lets other wiring code set the field
 * without a MembersInjector instance.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class VendorDetailsBottomSheet_MembersInjector implements MembersInjector<VendorDetailsBottomSheet> {
  private final Provider<ResourceProvider> resourceProvider;

  public VendorDetailsBottomSheet_MembersInjector(
      Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<VendorDetailsBottomSheet> create(
      Provider<ResourceProvider> resourceProvider) {
    return new VendorDetailsBottomSheet_MembersInjector(resourceProvider);
  }

  @Override
  public void injectMembers(VendorDetailsBottomSheet instance) {
    // The provider is queried on every call, so each injected sheet gets whatever value the
    // binding yields at that moment.
    injectResourceProvider(instance, resourceProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.vendordetails.VendorDetailsBottomSheet.resourceProvider")
  public static void injectResourceProvider(VendorDetailsBottomSheet instance,
      ResourceProvider resourceProvider) {
    // A direct field write like this needs the field to be non-private and visible from this
    // package.
    instance.resourceProvider = resourceProvider;
  }
}
