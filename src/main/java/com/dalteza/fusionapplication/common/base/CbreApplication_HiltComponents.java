/*
 * Declares the dependency-injection component tree for the application, with SingletonC as the
 * only root Dagger component and every other nested class a scoped subcomponent for a retained
 * activity, service, activity, fragment, view, view model or fragment-bound view. Each component
 * names its modules and implements the injector interfaces of the classes it fills: the seven
 * activities are filled by ActivityC, and the fragments, dialogs and sheets by FragmentC. View
 * model support is split in two. ActivityRetainedC lists one KeyModule per view model, and
 * ViewModelC lists the BindsModule with the same name prefix for each of them. The empty
 * builder-module interfaces at the end appear in the modules lists of the components above them.
 */
package com.dalteza.fusionapplication.common.base;

import com.dalteza.fusionapplication.common.BuildingDataModelViewModel_HiltModules;
import com.dalteza.fusionapplication.common.MainActivityViewModel_HiltModules;
import com.dalteza.fusionapplication.common.MainActivity_GeneratedInjector;
import com.dalteza.fusionapplication.common.telecommand.BlockedErrorFragment_GeneratedInjector;
import com.dalteza.fusionapplication.common.telecommand.DeactivatedTenantErrorFragment_GeneratedInjector;
import com.dalteza.fusionapplication.common.telecommand.ForceUpdateFragment_GeneratedInjector;
import com.dalteza.fusionapplication.common.telecommand.TelecommandErrorActivity_GeneratedInjector;
import com.dalteza.fusionapplication.di.ApplicationModule;
import com.dalteza.fusionapplication.feature.braxos.BraxosCheckUserFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.profilelinking.BraxosProfileLinkingFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.profilelinking.BraxosProfileLinkingViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosConfirmDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosPinFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosPinViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosResendPinBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.settings.BraxosSettingsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.concierge.checkout.ConciergeCheckoutFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.concierge.checkout.ConciergeCheckoutViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.concierge.request.ConciergeRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.concierge.request.ConciergeRequestViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.csat.CsatFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.csat.CsatViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.customfields.UploadProgressDialog_GeneratedInjector;
import com.dalteza.fusionapplication.feature.customfields.UploadViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.documents.DocumentOptionsSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.emailvalidation.EmailValidationDialog_GeneratedInjector;
import com.dalteza.fusionapplication.feature.emailvalidation.EmailValidationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.events.checkout.EventCheckoutViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.events.events.EventsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.events.events.EventsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.feedback.FeedbackFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.feedback.FeedbackViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.gallagher.settings.GallagherSettingsBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.gallagher.settings.GallagherSettingsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.home.HomeFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.home.HomeViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.dallanex.pin.entry.DallanexOtpEntryFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.dallanex.pin.entry.DallanexOtpEntryViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.dallanex.pin.reset.DallanexResetPinConfirmationDialog_GeneratedInjector;
import com.dalteza.fusionapplication.feature.dallanex.pin.reset.DallanexResetPinViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegistrationSuccessFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.lendlease.checkuser.CheckUserFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.lendlease.checkuser.CheckUserViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.lendlease.linkaccount.LinkAccountFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.lendlease.linkaccount.LinkAccountViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.lendlease.linkedaccount.LinkedAccountFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.lendlease.linkedaccount.LinkedAccountViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.lendlease.verifyaccount.VerifyAccountFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.lendlease.verifyaccount.VerifyAccountViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBayListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.myprofile.DeactivatedTenantMyProfileFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.myprofile.MyProfileFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.myprofile.MyProfileViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.news.list.NewsListViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.noticeboard.NoticeBoardFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.noticeboard.NoticeBoardViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.offers.list.OffersListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.offers.list.OffersListViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.openpath.OpenpathCheckUserFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.openpath.OpenpathProvisioningViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.ordering.orderhistory.OrderHistoryFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.receipt.OrderReceiptDialogFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.vendordetails.VendorDetailsBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.vendors.VendorsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.polls.sheet.PollBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.polls.sheet.PollSheetViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.registration.client.ClientActivity_GeneratedInjector;
import com.dalteza.fusionapplication.feature.registration.client.ClientViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.registration.mobile.MobileActivity_GeneratedInjector;
import com.dalteza.fusionapplication.feature.registration.mobile.MobileViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.registration.pin.ValidatePinActivity_GeneratedInjector;
import com.dalteza.fusionapplication.feature.registration.pin.ValidatePinViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.ScanConfirmationFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.ScanConfirmationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.scanservice.concierge.scan.ConciergeScanFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.scanservice.concierge.scan.ConciergeScanViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanResultFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.scanservice.location.confirmation.LocationConfirmationFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.scanservice.location.confirmation.LocationConfirmationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.scanservice.location.scan.LocationScanFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.scanservice.location.scan.LocationScanViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpacesFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpacesViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.checkout.CheckoutFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.checkout.CheckoutViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineRequestPartialConfirmationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineRequestPartialFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineRequestViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.splash.SplashBaseActivity_GeneratedInjector;
import com.dalteza.fusionapplication.feature.splash.SplashViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.taxi.TaxisFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.taxi.TaxisViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFeedBackFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFeedBackViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.old.TSRRequestListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.old.TSRRequestListViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardFourFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardOneFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.urlredirect.UrlRedirectFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.urlredirect.UrlRedirectViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel_HiltModules;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Singleton;

/**
 * A utility class to help refer to the component names easily.
 */
public final class CbreApplication_HiltComponents {

  /**
   * A component that is the parent of all components.
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          ApplicationModule.class,
          CbreApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          CbreApplication_HiltComponents.ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  public abstract static class SingletonC implements CbreApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component that is the parent of all activity components.
   */
  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          AddCardViewModel_HiltModules.KeyModule.class,
          BookSpaceViewModel_HiltModules.KeyModule.class,
          BookedSpaceViewModel_HiltModules.KeyModule.class,
          BookedSpacesViewModel_HiltModules.KeyModule.class,
          BraxosElevatorViewModel_HiltModules.KeyModule.class,
          BraxosPinViewModel_HiltModules.KeyModule.class,
          BraxosProfileLinkingViewModel_HiltModules.KeyModule.class,
          BraxosProvisioningViewModel_HiltModules.KeyModule.class,
          BrowseSpaceViewModel_HiltModules.KeyModule.class,
          BuildingDataModelViewModel_HiltModules.KeyModule.class,
          BuildingInfoViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CheckUserViewModel_HiltModules.KeyModule.class,
          CheckoutViewModel_HiltModules.KeyModule.class,
          ClientViewModel_HiltModules.KeyModule.class,
          ConciergeCheckoutViewModel_HiltModules.KeyModule.class,
          ConciergeListViewModel_HiltModules.KeyModule.class,
          ConciergeRequestViewModel_HiltModules.KeyModule.class,
          ConciergeRequestsViewModel_HiltModules.KeyModule.class,
          ConciergeScanViewModel_HiltModules.KeyModule.class,
          CsatViewModel_HiltModules.KeyModule.class,
          DocumentLibraryViewModel_HiltModules.KeyModule.class,
          EmailValidationViewModel_HiltModules.KeyModule.class,
          EventCheckoutViewModel_HiltModules.KeyModule.class,
          EventDetailsViewModel_HiltModules.KeyModule.class,
          EventRegistrationViewModel_HiltModules.KeyModule.class,
          EventScanViewModel_HiltModules.KeyModule.class,
          EventsViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          FloorPlansViewModel_HiltModules.KeyModule.class,
          GallagherCredentialsViewModel_HiltModules.KeyModule.class,
          GallagherSettingsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          DallanexOtpEntryViewModel_HiltModules.KeyModule.class,
          DallanexRegisterViewModel_HiltModules.KeyModule.class,
          DallanexResetPinViewModel_HiltModules.KeyModule.class,
          LinkAccountViewModel_HiltModules.KeyModule.class,
          LinkedAccountViewModel_HiltModules.KeyModule.class,
          LoadingBayRequestViewModel_HiltModules.KeyModule.class,
          LoadingBaysViewModel_HiltModules.KeyModule.class,
          LocationConfirmationViewModel_HiltModules.KeyModule.class,
          LocationScanViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          ManageCardsViewModel_HiltModules.KeyModule.class,
          MobileAccessBluetoothViewModel_HiltModules.KeyModule.class,
          MobileAccessTroubleRegisteringViewModel_HiltModules.KeyModule.class,
          MobileViewModel_HiltModules.KeyModule.class,
          MyBayRequestsViewModel_HiltModules.KeyModule.class,
          MyEventsViewModel_HiltModules.KeyModule.class,
          MyProfileViewModel_HiltModules.KeyModule.class,
          MyQrCodeViewModel_HiltModules.KeyModule.class,
          NewsArticleViewModel_HiltModules.KeyModule.class,
          NewsListViewModel_HiltModules.KeyModule.class,
          NoticeBoardViewModel_HiltModules.KeyModule.class,
          OfferDetailsViewModel_HiltModules.KeyModule.class,
          OffersListViewModel_HiltModules.KeyModule.class,
          OpenpathListDoorViewModel_HiltModules.KeyModule.class,
          OpenpathProvisioningViewModel_HiltModules.KeyModule.class,
          OpenpathSettingsViewModel_HiltModules.KeyModule.class,
          OrderConfirmationViewModel_HiltModules.KeyModule.class,
          OrderTippingViewModel_HiltModules.KeyModule.class,
          PaymentTiersViewModel_HiltModules.KeyModule.class,
          PollSheetViewModel_HiltModules.KeyModule.class,
          QrDisplayViewModel_HiltModules.KeyModule.class,
          QrScannerViewModel_HiltModules.KeyModule.class,
          ScanConfirmationViewModel_HiltModules.KeyModule.class,
          SelectPaymentMethodViewModel_HiltModules.KeyModule.class,
          SineInvitationDetailsViewModel_HiltModules.KeyModule.class,
          SineInvitationsViewModel_HiltModules.KeyModule.class,
          SineRequestPartialConfirmationViewModel_HiltModules.KeyModule.class,
          SineRequestViewModel_HiltModules.KeyModule.class,
          SpaceCalendarViewModel_HiltModules.KeyModule.class,
          SpacesFilterViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SubscriptionDetailsViewModel_HiltModules.KeyModule.class,
          SubscriptionHistoryViewModel_HiltModules.KeyModule.class,
          TSRFeedBackViewModel_HiltModules.KeyModule.class,
          TSRRequestListViewModel_HiltModules.KeyModule.class,
          TSRWizardViewModel_HiltModules.KeyModule.class,
          TaxisViewModel_HiltModules.KeyModule.class,
          TsrLandingViewModel_HiltModules.KeyModule.class,
          TsrRequestGroupsViewModel_HiltModules.KeyModule.class,
          TsrRequestViewModel_HiltModules.KeyModule.class,
          TsrRequestsViewModel_HiltModules.KeyModule.class,
          UploadViewModel_HiltModules.KeyModule.class,
          UrlRedirectViewModel_HiltModules.KeyModule.class,
          ValidatePinViewModel_HiltModules.KeyModule.class,
          VerifyAccountViewModel_HiltModules.KeyModule.class,
          VmsInvitationDetailsViewModel_HiltModules.KeyModule.class,
          VmsInvitationsViewModel_HiltModules.KeyModule.class,
          VmsRequestViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the same as a {@link android.app.Service}.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
  }

  /**
   * A component whose lifetime is the same as a {@link android.app.Activity}.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      TelecommandErrorActivity_GeneratedInjector,
      RitualAuthActivity_GeneratedInjector,
      ClientActivity_GeneratedInjector,
      MobileActivity_GeneratedInjector,
      ValidatePinActivity_GeneratedInjector,
      SplashBaseActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Overrides an abstract method inherited from one of ActivityC's supertypes, so Dagger must
    // implement it when it builds ActivityC. The result is the builder for a ViewModelComponent,
    // and ViewModelC is the only component here that implements that interface. Hilt's view model
    // factory calls this builder to open a new ViewModelC for each view model it creates.
    // ViewModelScoped bindings therefore get one instance per view model, not one per activity.
    // The BindsModule entries listed on ViewModelC are what that new component can produce.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // The @HiltViewModelMap.KeySet qualifier on this override selects which map Dagger returns:
    // only multibinding entries carrying the same qualifier and visible to ActivityC are
    // collected. Hilt's factory checks this key set to decide whether a requested view model class
    // is built through a new ViewModelC or handed to the default factory. The key set and the
    // BindsModule list on ViewModelC must therefore name the same view models. In this file they
    // do: every prefix in the KeyModule list on ActivityRetainedC also appears in the BindsModule
    // list. The return type is a raw Map, so the compiler does not check its key and value types.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Map getViewModelKeys();
  }

  /**
   * A component whose lifetime is the same as a {@link androidx.fragment.app.Fragment}.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements BlockedErrorFragment_GeneratedInjector,
      DeactivatedTenantErrorFragment_GeneratedInjector,
      ForceUpdateFragment_GeneratedInjector,
      BraxosCheckUserFragment_GeneratedInjector,
      BraxosElevatorFragment_GeneratedInjector,
      BraxosProfileLinkingFragment_GeneratedInjector,
      BraxosConfirmDetailsFragment_GeneratedInjector,
      BraxosPinFragment_GeneratedInjector,
      BraxosResendPinBottomSheet_GeneratedInjector,
      BraxosSettingsFragment_GeneratedInjector,
      BuildingInfoFragment_GeneratedInjector,
      FloorPlansFragment_GeneratedInjector,
      ConciergeCheckoutFragment_GeneratedInjector,
      ConciergeListFragment_GeneratedInjector,
      ConciergeRequestsFragment_GeneratedInjector,
      ConciergeRequestFragment_GeneratedInjector,
      ConciergeRequestDetailsFragment_GeneratedInjector,
      CsatFragment_GeneratedInjector,
      UploadProgressDialog_GeneratedInjector,
      DocumentLibraryFragment_GeneratedInjector,
      DocumentOptionsSheet_GeneratedInjector,
      EmailValidationDialog_GeneratedInjector,
      MyEventsFragment_GeneratedInjector,
      EventcheckoutFragment_GeneratedInjector,
      EventDetailsFragment_GeneratedInjector,
      EventsFragment_GeneratedInjector,
      EventRegistrationFragment_GeneratedInjector,
      FeedbackFragment_GeneratedInjector,
      GallagherCredentialsFragment_GeneratedInjector,
      GallagherSettingsBottomSheet_GeneratedInjector,
      HidCardsFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      DallanexOtpEntryFragment_GeneratedInjector,
      DallanexResetPinConfirmationDialog_GeneratedInjector,
      DallanexPresenceFragment_GeneratedInjector,
      DallanexRegisterFragment_GeneratedInjector,
      DallanexRegistrationSuccessFragment_GeneratedInjector,
      CheckUserFragment_GeneratedInjector,
      LinkAccountFragment_GeneratedInjector,
      LinkedAccountFragment_GeneratedInjector,
      VerifyAccountFragment_GeneratedInjector,
      LoadingBayListFragment_GeneratedInjector,
      MyBayRequestsFragment_GeneratedInjector,
      LoadingBayRequestFragment_GeneratedInjector,
      MobileAccessTroubleRegisteringFragment_GeneratedInjector,
      DeactivatedTenantMyProfileFragment_GeneratedInjector,
      MyProfileFragment_GeneratedInjector,
      MyQrCodeFragment_GeneratedInjector,
      NewsArticleFragment_GeneratedInjector,
      NewsListFragment_GeneratedInjector,
      NoticeBoardFragment_GeneratedInjector,
      OfferDetailsFragment_GeneratedInjector,
      OffersListFragment_GeneratedInjector,
      OpenpathCheckUserFragment_GeneratedInjector,
      OpenpathListDoorsFragment_GeneratedInjector,
      OpenpathSettingsBottomSheet_GeneratedInjector,
      OrderConfirmationFragment_GeneratedInjector,
      OrderHistoryFragment_GeneratedInjector,
      OrderSummaryFragment_GeneratedInjector,
      OrderReceiptDialogFragment_GeneratedInjector,
      OrderTippingBottomSheet_GeneratedInjector,
      VendorDetailsBottomSheet_GeneratedInjector,
      VendorsFragment_GeneratedInjector,
      AddCardSheet_GeneratedInjector,
      ManageCardsFragment_GeneratedInjector,
      SelectPaymentMethodBottomSheet_GeneratedInjector,
      PollBottomSheet_GeneratedInjector,
      QrDisplayFragment_GeneratedInjector,
      QrScannerFragment_GeneratedInjector,
      ScanConfirmationFragment_GeneratedInjector,
      ConciergeScanFragment_GeneratedInjector,
      EventScanFragment_GeneratedInjector,
      EventScanResultFragment_GeneratedInjector,
      LocationConfirmationFragment_GeneratedInjector,
      LocationScanFragment_GeneratedInjector,
      BookSpaceFragment_GeneratedInjector,
      BookedSpaceFragment_GeneratedInjector,
      BookedSpacesFragment_GeneratedInjector,
      BrowseSpaceFragment_GeneratedInjector,
      SpaceCalendarFragment_GeneratedInjector,
      CheckoutFragment_GeneratedInjector,
      SpacesFilterSheet_GeneratedInjector,
      PaymentTiersDialog_GeneratedInjector,
      SineInvitationDetailsFragment_GeneratedInjector,
      SineInvitationsFragment_GeneratedInjector,
      SineRequestFragment_GeneratedInjector,
      SineRequestPartialFragment_GeneratedInjector,
      SubscriptionDetailsFragment_GeneratedInjector,
      SubscriptionHistoryFragment_GeneratedInjector,
      TaxisFragment_GeneratedInjector,
      TsrLandingFragment_GeneratedInjector,
      TSRFeedBackFragment_GeneratedInjector,
      TSRRequestListFragment_GeneratedInjector,
      TSRWizardFourFragment_GeneratedInjector,
      TSRWizardOneFragment_GeneratedInjector,
      TsrRequestFragment_GeneratedInjector,
      TsrRequestGroupsFragment_GeneratedInjector,
      TsrRequestsFragment_GeneratedInjector,
      UrlRedirectFragment_GeneratedInjector,
      VmsInvitationDetailsFragment_GeneratedInjector,
      VmsInvitationListFragment_GeneratedInjector,
      VmsRequestFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the same as a {@link android.view.View}.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
  }

  /**
   * A component whose lifetime is the same as a ViewModel.
   */
  @ViewModelScoped
  @Subcomponent(
      modules = {
          AddCardViewModel_HiltModules.BindsModule.class,
          BookSpaceViewModel_HiltModules.BindsModule.class,
          BookedSpaceViewModel_HiltModules.BindsModule.class,
          BookedSpacesViewModel_HiltModules.BindsModule.class,
          BraxosElevatorViewModel_HiltModules.BindsModule.class,
          BraxosPinViewModel_HiltModules.BindsModule.class,
          BraxosProfileLinkingViewModel_HiltModules.BindsModule.class,
          BraxosProvisioningViewModel_HiltModules.BindsModule.class,
          BrowseSpaceViewModel_HiltModules.BindsModule.class,
          BuildingDataModelViewModel_HiltModules.BindsModule.class,
          BuildingInfoViewModel_HiltModules.BindsModule.class,
          CheckUserViewModel_HiltModules.BindsModule.class,
          CheckoutViewModel_HiltModules.BindsModule.class,
          ClientViewModel_HiltModules.BindsModule.class,
          ConciergeCheckoutViewModel_HiltModules.BindsModule.class,
          ConciergeListViewModel_HiltModules.BindsModule.class,
          ConciergeRequestViewModel_HiltModules.BindsModule.class,
          ConciergeRequestsViewModel_HiltModules.BindsModule.class,
          ConciergeScanViewModel_HiltModules.BindsModule.class,
          CsatViewModel_HiltModules.BindsModule.class,
          DocumentLibraryViewModel_HiltModules.BindsModule.class,
          EmailValidationViewModel_HiltModules.BindsModule.class,
          EventCheckoutViewModel_HiltModules.BindsModule.class,
          EventDetailsViewModel_HiltModules.BindsModule.class,
          EventRegistrationViewModel_HiltModules.BindsModule.class,
          EventScanViewModel_HiltModules.BindsModule.class,
          EventsViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          FloorPlansViewModel_HiltModules.BindsModule.class,
          GallagherCredentialsViewModel_HiltModules.BindsModule.class,
          GallagherSettingsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          DallanexOtpEntryViewModel_HiltModules.BindsModule.class,
          DallanexRegisterViewModel_HiltModules.BindsModule.class,
          DallanexResetPinViewModel_HiltModules.BindsModule.class,
          LinkAccountViewModel_HiltModules.BindsModule.class,
          LinkedAccountViewModel_HiltModules.BindsModule.class,
          LoadingBayRequestViewModel_HiltModules.BindsModule.class,
          LoadingBaysViewModel_HiltModules.BindsModule.class,
          LocationConfirmationViewModel_HiltModules.BindsModule.class,
          LocationScanViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          ManageCardsViewModel_HiltModules.BindsModule.class,
          MobileAccessBluetoothViewModel_HiltModules.BindsModule.class,
          MobileAccessTroubleRegisteringViewModel_HiltModules.BindsModule.class,
          MobileViewModel_HiltModules.BindsModule.class,
          MyBayRequestsViewModel_HiltModules.BindsModule.class,
          MyEventsViewModel_HiltModules.BindsModule.class,
          MyProfileViewModel_HiltModules.BindsModule.class,
          MyQrCodeViewModel_HiltModules.BindsModule.class,
          NewsArticleViewModel_HiltModules.BindsModule.class,
          NewsListViewModel_HiltModules.BindsModule.class,
          NoticeBoardViewModel_HiltModules.BindsModule.class,
          OfferDetailsViewModel_HiltModules.BindsModule.class,
          OffersListViewModel_HiltModules.BindsModule.class,
          OpenpathListDoorViewModel_HiltModules.BindsModule.class,
          OpenpathProvisioningViewModel_HiltModules.BindsModule.class,
          OpenpathSettingsViewModel_HiltModules.BindsModule.class,
          OrderConfirmationViewModel_HiltModules.BindsModule.class,
          OrderTippingViewModel_HiltModules.BindsModule.class,
          PaymentTiersViewModel_HiltModules.BindsModule.class,
          PollSheetViewModel_HiltModules.BindsModule.class,
          QrDisplayViewModel_HiltModules.BindsModule.class,
          QrScannerViewModel_HiltModules.BindsModule.class,
          ScanConfirmationViewModel_HiltModules.BindsModule.class,
          SelectPaymentMethodViewModel_HiltModules.BindsModule.class,
          SineInvitationDetailsViewModel_HiltModules.BindsModule.class,
          SineInvitationsViewModel_HiltModules.BindsModule.class,
          SineRequestPartialConfirmationViewModel_HiltModules.BindsModule.class,
          SineRequestViewModel_HiltModules.BindsModule.class,
          SpaceCalendarViewModel_HiltModules.BindsModule.class,
          SpacesFilterViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SubscriptionDetailsViewModel_HiltModules.BindsModule.class,
          SubscriptionHistoryViewModel_HiltModules.BindsModule.class,
          TSRFeedBackViewModel_HiltModules.BindsModule.class,
          TSRRequestListViewModel_HiltModules.BindsModule.class,
          TSRWizardViewModel_HiltModules.BindsModule.class,
          TaxisViewModel_HiltModules.BindsModule.class,
          TsrLandingViewModel_HiltModules.BindsModule.class,
          TsrRequestGroupsViewModel_HiltModules.BindsModule.class,
          TsrRequestViewModel_HiltModules.BindsModule.class,
          TsrRequestsViewModel_HiltModules.BindsModule.class,
          UploadViewModel_HiltModules.BindsModule.class,
          UrlRedirectViewModel_HiltModules.BindsModule.class,
          ValidatePinViewModel_HiltModules.BindsModule.class,
          VerifyAccountViewModel_HiltModules.BindsModule.class,
          VmsInvitationDetailsViewModel_HiltModules.BindsModule.class,
          VmsInvitationsViewModel_HiltModules.BindsModule.class,
          VmsRequestViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  }

  /**
   * A component whose lifetime is the same as the lifetime of a {@code @WithFragmentBindings View}.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
  }

  interface ViewWithFragmentCBuilderModule {
  }

  interface FragmentCBuilderModule {
  }

  /**
   * Listed in ActivityC's modules, alongside ActivityC's implementation of
   * ViewComponentManager.ViewComponentBuilderEntryPoint, which pairs with ViewC. The interface has
   * no members or annotations and supplies no bindings. ViewC itself lists no modules and
   * implements only ViewComponent and GeneratedComponent. It therefore declares neither bindings
   * nor injector interfaces of its own. A view that needs fragment-level bindings uses
   * ViewWithFragmentC, reached through FragmentC, rather than ViewC.
   */
  interface ViewCBuilderModule {
  }

  /**
   * Listed in ActivityRetainedC's modules rather than ActivityC's, next to the per-view-model
   * KeyModule entries. ViewModelC's builder is still reached through
   * ActivityC.getViewModelComponentBuilder above. The interface itself is empty and unannotated.
   * ViewModelC's bindings come from its own modules list: one BindsModule per view model plus
   * HiltWrapper_HiltViewModelFactory_ViewModelModule. A view model added to the app needs both its
   * KeyModule on ActivityRetainedC and its BindsModule on ViewModelC. Adding only one leaves the
   * key set and the binding map out of step.
   */
  interface ViewModelCBuilderModule {
  }

  interface ActivityCBuilderModule {
  }

  interface ActivityRetainedCBuilderModule {
  }

  interface ServiceCBuilderModule {
  }
}
