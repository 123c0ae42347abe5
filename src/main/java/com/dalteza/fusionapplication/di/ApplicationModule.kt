/*
 * Builds the app-wide dependency graph: three separate Retrofit stacks, each with its own base URL
 * and OkHttp client, plus bindings that hand out objects the application instance already holds. A
 * shared OkHttpClient.Builder carries logging, debug interceptors and 50-second timeouts. Each
 * qualified client provider then appends its own interceptors and builds. The @HostApis Retrofit
 * backs most service interfaces, while the Braxos and Sine Retrofits each back one API interface.
 * None of the bindings carry a scope annotation, so Dagger calls the provider again for every
 * injection.
 */
package com.dalteza.fusionapplication.di

import android.content.Context
import android.net.Uri

import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.AuthenticationInterceptor
import com.dalteza.fusionapplication.data.CrashlyticsInterceptor
import com.dalteza.fusionapplication.data.ExceptionHandlingInterceptor
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.repository.BuildingDataService
import com.dalteza.fusionapplication.feature.braxos.BraxosApiInterceptor
import com.dalteza.fusionapplication.feature.braxos.BraxosApiService
import com.dalteza.fusionapplication.feature.braxos.BraxosHostService
import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoService
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansService
import com.dalteza.fusionapplication.feature.concierge.ConciergeService
import com.dalteza.fusionapplication.feature.csat.CsatService
import com.dalteza.fusionapplication.feature.customfields.UploadService
import com.dalteza.fusionapplication.feature.debug.DebugTools
import com.dalteza.fusionapplication.feature.documents.DocumentsService
import com.dalteza.fusionapplication.feature.emailvalidation.EmailValidationService
import com.dalteza.fusionapplication.feature.events.EventsService
import com.dalteza.fusionapplication.feature.feedback.FeedbackService
import com.dalteza.fusionapplication.feature.hid.HidServiceHolder
import com.dalteza.fusionapplication.feature.home.HomeService
import com.dalteza.fusionapplication.feature.integrations.IntegrationService
import com.dalteza.fusionapplication.feature.dallanex.DallanexService
import com.dalteza.fusionapplication.feature.legal.PolicyService
import com.dalteza.fusionapplication.feature.lendlease.LendleaseService
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayService
import com.dalteza.fusionapplication.feature.menu.AppMenuService
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessService
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore
import com.dalteza.fusionapplication.feature.myprofile.ChangeBuildingService
import com.dalteza.fusionapplication.feature.myprofile.SettingsService
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeService
import com.dalteza.fusionapplication.feature.news.NewsService
import com.dalteza.fusionapplication.feature.noticeboard.NoticeBoardService
import com.dalteza.fusionapplication.feature.offers.OffersService
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager
import com.dalteza.fusionapplication.feature.openpath.OpenpathService
import com.dalteza.fusionapplication.feature.ordering.OrderingService
import com.dalteza.fusionapplication.feature.payment.AdhocOrderService
import com.dalteza.fusionapplication.feature.payment.PaymentService
import com.dalteza.fusionapplication.feature.polls.PollsService
import com.dalteza.fusionapplication.feature.pushnotifications.FirebaseService
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayService
import com.dalteza.fusionapplication.feature.registration.RegistrationService
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanService
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanService
import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanService
import com.dalteza.fusionapplication.feature.sharedspace.SpacesService
import com.dalteza.fusionapplication.feature.sine.SineApiInterceptor
import com.dalteza.fusionapplication.feature.sine.SineApiService
import com.dalteza.fusionapplication.feature.splash.ConfigService
import com.dalteza.fusionapplication.feature.subscription.SubscriptionService
import com.dalteza.fusionapplication.feature.urlredirect.UrlRedirectService
import com.dalteza.fusionapplication.feature.vms.VmsService
import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@InstallIn(SingletonComponent::class)
@Module
class ApplicationModule {
    @Sine
    @Provides
    fun provideSineBaseUrl(): String {
        // Only the scheme, host and port of Config.BASE_URL are kept; its path, query and fragment
        // are discarded.
        val uri = Uri.parse(Config.BASE_URL)

        return "${uri.scheme}://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}/api/"
    }

    @Provides
    fun provideBaseUrl(): String = AppConsts.BASE_URL_API

    /**
     * Plain Gson with default settings, injected into the exception-handling and Braxos
     * interceptors.
     */
    @Provides
    fun provideGson(): Gson = Gson()

    @Provides
    fun provideHttpLoggingInterceptor() = HttpLoggingInterceptor().apply {
        // Level NONE keeps the interceptor in the chain but makes it log nothing. Raising the
        // level would log the traffic of all three clients, since they all start from the same
        // builder setup.
        level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * A new interceptor is created for each HostApis client, and throwUponTelecommandData is set
     * on it before it is handed out.
     */
    @Provides
    fun provideExceptionHandlingInterceptor(
        gson: Gson,
        @ApplicationContext context: Context,
    ) = ExceptionHandlingInterceptor(gson, context).apply {
        throwUponTelecommandData = true
    }

    /**
     * Each injection makes a fresh builder, so the interceptors a qualified client provider adds
     * stay local to the client it builds. If this binding were cached, each client would also
     * carry the others' interceptors. The 50-second timeouts apply separately to connecting,
     * reading and writing.
     */
    @Provides
    fun provideOkHttpClientBuilder(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        @ApplicationContext context: Context,
    ) = OkHttpClient.Builder()
        .addInterceptor(httpLoggingInterceptor)
        .connectTimeout(50, TimeUnit.SECONDS)
        .readTimeout(50, TimeUnit.SECONDS)
        .writeTimeout(50, TimeUnit.SECONDS)
        .apply {
            // Appends whatever collection DebugTools returns for this context, after the logging
            // interceptor; an empty collection leaves the chain unchanged.
            interceptors().addAll(DebugTools.getDebugInterceptors(context)) // Debug options if available
        }

    @HostApis
    @Provides
    fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        exceptionHandlingInterceptor: ExceptionHandlingInterceptor,
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added. A request therefore
        // passes logging, debug, authentication, Crashlytics and then exception handling, and the
        // response returns through them in reverse. Reordering these lines changes what each
        // interceptor sees.
        builder.addInterceptor(AuthenticationInterceptor())
        builder.addInterceptor(CrashlyticsInterceptor())
        builder.addInterceptor(exceptionHandlingInterceptor)

        // build() captures the builder's current interceptors and settings; later changes to the
        // builder would not reach this client.
        return builder.build()
    }

    /**
     * GsonConverterFactory.create() makes its own default Gson, so configuring the provided Gson
     * would not change how these bodies are parsed.
     */
    @HostApis
    @Provides
    fun provideRetrofit(
        @HostApis httpClient: OkHttpClient,
        baseUrl: String,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    fun provideResourceProvider(@ApplicationContext context: Context): ResourceProvider =
        ResourceProviderImpl(context)

    /**
     * Casts the application object, which throws ClassCastException if the app's Application class
     * is not CbreApplication. It returns the config instance the application holds.
     */
    @Provides
    fun provideCbreConfig(@ApplicationContext context: Context): CbreConfig =
        (context.applicationContext as CbreApplication).cbreConfig

    /**
     * DateFormats, BuildingDataModel and ThemeModel are read from the config at injection time,
     * and a consumer keeps the reference it was given then.
     */
    @Provides
    fun provideDateFormats(cbreConfig: CbreConfig): DateFormats =
        cbreConfig.buildingData.dateFormats

    /**
     * Nullable binding: userDetails may be null, so injection points must accept UserModel? and
     * handle the null case.
     */
    @Provides
    fun provideUser(cbreConfig: CbreConfig): UserModel? =
        cbreConfig.userDetails

    @Provides
    fun provideSharedPrefWrapper(@ApplicationContext context: Context): SharedPrefWrapper =
        SharedPrefWrapper(context)

    /**
     * Retrofit.create builds a proxy for the interface. By default Retrofit checks a method's
     * annotations on its first call, so a malformed endpoint fails then rather than at injection.
     */
    @Provides
    fun provideBuildingDataService(@HostApis retrofit: Retrofit): BuildingDataService =
        retrofit.create(BuildingDataService::class.java)

    @Provides
    fun provideBuildingDataModel(cbreConfig: CbreConfig): BuildingDataModel =
        cbreConfig.buildingData

    @Provides
    fun provideThemeModel(cbreConfig: CbreConfig): ThemeModel =
        cbreConfig.theme

    /**
     * Dagger keys bindings by return type and qualifier, not by method name, so this binds
     * FeedbackService.
     */
    @Provides
    fun provideFeedbackRequestService(@HostApis retrofit: Retrofit): FeedbackService =
        retrofit.create(FeedbackService::class.java)

    @Provides
    fun provideOpenpathService(@HostApis retrofit: Retrofit): OpenpathService =
        retrofit.create(OpenpathService::class.java)

    /**
     * The manager is owned by the application. This provider and the three below hand out members
     * of the instance the application holds rather than creating new ones.
     */
    @Provides
    fun provideMobileAccessServiceManager(@ApplicationContext context: Context): MobileAccessServiceManager =
        (context.applicationContext as CbreApplication).mobileAccessServiceManager

    @Provides
    fun provideMobileAccessScanForDoorsDataStore(mobileAccessServiceManager: MobileAccessServiceManager): MobileAccessScanForDoorsDataStore =
        mobileAccessServiceManager.mobileAccessScanForDoorsDataStore

    @Provides
    fun provideHidServiceHolder(mobileAccessServiceManager: MobileAccessServiceManager): HidServiceHolder =
        mobileAccessServiceManager.hidServiceHolder

    @Provides
    fun provideOpenpathManager(mobileAccessServiceManager: MobileAccessServiceManager): OpenpathManager =
        mobileAccessServiceManager.openpathManager

    @Provides
    fun provideBraxosHostService(@HostApis retrofit: Retrofit): BraxosHostService =
        retrofit.create(BraxosHostService::class.java)

    /**
     * A JVM system property overrides the fixed default. An override must end in '/', or Retrofit
     * rejects it when the Braxos Retrofit is built.
     */
    @Braxos
    @Provides
    fun provideBraxosBaseUrl(): String = System.getProperty("braxos.base.url") ?: "https://liftoff-api.braxos.com/v1/"

    /**
     * Starts from the shared builder setup (logging, debug, timeouts) but adds only the Braxos
     * interceptor. It has none of the HostApis authentication, Crashlytics or exception-handling
     * interceptors.
     */
    @Braxos
    @Provides
    fun provideBraxosOkHttpClient(
        builder: OkHttpClient.Builder,
        sharedPrefWrapper: SharedPrefWrapper,
        gson: Gson,
    ): OkHttpClient {
        // The interceptor gets the preference wrapper and Gson when it is constructed, and it runs
        // after the logging and debug interceptors.
        builder.addInterceptor(BraxosApiInterceptor(sharedPrefWrapper, gson))

        return builder.build()
    }

    @Braxos
    @Provides
    fun provideBraxosRetrofit(@Braxos baseUrl: String, @Braxos httpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * The only consumer of the Braxos Retrofit.
     */
    @Provides
    fun provideBraxosApiService(@Braxos retrofit: Retrofit): BraxosApiService =
        retrofit.create(BraxosApiService::class.java)

    /**
     * Reaches the manager through the application directly instead of through the
     * MobileAccessServiceManager binding; both read the same application property.
     */
    @Provides
    fun provideBraxosLiftOffBeaconManager(@ApplicationContext context: Context): LiftOffBeaconManager =
        (context.applicationContext as CbreApplication).mobileAccessServiceManager.liftOffBeaconManager

    /**
     * As with the Braxos client, only this client's own interceptor is added on top of the shared
     * builder. SineApiInterceptor receives the CbreConfig when it is constructed.
     */
    @Sine
    @Provides
    fun provideSineOkHttpClient(
        builder: OkHttpClient.Builder,
        cbreConfig: CbreConfig,
    ): OkHttpClient {
        builder.addInterceptor(SineApiInterceptor(cbreConfig))

        return builder.build()
    }

    @Sine
    @Provides
    fun provideSineRetrofit(@Sine baseUrl: String, @Sine httpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * The only consumer of the Sine Retrofit.
     */
    @Provides
    fun provideSineApiService(@Sine retrofit: Retrofit): SineApiService =
        retrofit.create(SineApiService::class.java)

    @Provides
    fun provideRegistrationService(@HostApis retrofit: Retrofit): RegistrationService =
        retrofit.create(RegistrationService::class.java)

    @Provides
    fun provideNoticeBoardService(@HostApis retrofit: Retrofit): NoticeBoardService =
        retrofit.create(NoticeBoardService::class.java)

    @Provides
    fun provideBuildingInfoService(@HostApis retrofit: Retrofit): BuildingInfoService =
        retrofit.create(BuildingInfoService::class.java)

    @Provides
    fun provideMyQrCodeService(@HostApis retrofit: Retrofit): MyQrCodeService =
        retrofit.create(MyQrCodeService::class.java)

    @Provides
    fun provideIntegrationService(@HostApis retrofit: Retrofit): IntegrationService =
        retrofit.create(IntegrationService::class.java)

    @Provides
    fun provideEmailValidationService(@HostApis retrofit: Retrofit): EmailValidationService =
        retrofit.create(EmailValidationService::class.java)

    @Provides
    fun provideNewsService(@HostApis retrofit: Retrofit): NewsService =
        retrofit.create(NewsService::class.java)

    @Provides
    fun provideDocumentsService(@HostApis retrofit: Retrofit): DocumentsService =
        retrofit.create(DocumentsService::class.java)

    @Provides
    fun provideVmsService(@HostApis retrofit: Retrofit): VmsService =
        retrofit.create(VmsService::class.java)

    @Provides
    fun provideMobileAccessService(@HostApis retrofit: Retrofit): MobileAccessService =
        retrofit.create(MobileAccessService::class.java)

    /**
     * Binds QrDisplayService; the method name plays no part in resolution.
     */
    @Provides
    fun provideBuildingAccessService(@HostApis retrofit: Retrofit): QrDisplayService =
        retrofit.create(QrDisplayService::class.java)

    @Provides
    fun provideLoadingBayService(@HostApis retrofit: Retrofit): LoadingBayService =
        retrofit.create(LoadingBayService::class.java)

    @Provides
    fun providePaymentService(@HostApis retrofit: Retrofit): PaymentService =
        retrofit.create(PaymentService::class.java)

    /**
     * ConfigService shares the host client, so its calls pass through the authentication and
     * exception-handling interceptors like the other host services.
     */
    @Provides
    fun provideConfigService(@HostApis retrofit: Retrofit): ConfigService =
        retrofit.create(ConfigService::class.java)

    @Provides
    fun provideFloorPlansService(@HostApis retrofit: Retrofit): FloorPlansService =
        retrofit.create(FloorPlansService::class.java)

    @Provides
    fun provideDallanexService(@HostApis retrofit: Retrofit): DallanexService =
        retrofit.create(DallanexService::class.java)

    @Provides
    fun provideAppMenuService(@HostApis retrofit: Retrofit): AppMenuService =
        retrofit.create(AppMenuService::class.java)

    @Provides
    fun provideChangeBuildingService(@HostApis retrofit: Retrofit): ChangeBuildingService =
        retrofit.create(ChangeBuildingService::class.java)

    @Provides
    fun provideSettingsService(@HostApis retrofit: Retrofit): SettingsService =
        retrofit.create(SettingsService::class.java)

    @Provides
    fun provideHomeService(@HostApis retrofit: Retrofit): HomeService =
        retrofit.create(HomeService::class.java)

    @Provides
    fun provideCsatService(@HostApis retrofit: Retrofit): CsatService =
        retrofit.create(CsatService::class.java)

    @Provides
    fun provideFirebaseService(@HostApis retrofit: Retrofit): FirebaseService =
        retrofit.create(FirebaseService::class.java)

    @Provides
    fun provideAdhocOrderService(@HostApis retrofit: Retrofit): AdhocOrderService =
        retrofit.create(AdhocOrderService::class.java)

    /**
     * Binds SpacesService, whatever the method is called.
     */
    @Provides
    fun provideBookSpaceService(@HostApis retrofit: Retrofit): SpacesService =
        retrofit.create(SpacesService::class.java)

    @Provides
    fun provideUrlRedirectService(@HostApis retrofit: Retrofit): UrlRedirectService =
        retrofit.create(UrlRedirectService::class.java)

    @Provides
    fun provideLendLeaseService(@HostApis retrofit: Retrofit): LendleaseService =
        retrofit.create(LendleaseService::class.java)

    @Provides
    fun provideConciergeService(@HostApis retrofit: Retrofit): ConciergeService =
        retrofit.create(ConciergeService::class.java)

    @Provides
    fun providePollsService(@HostApis retrofit: Retrofit): PollsService =
        retrofit.create(PollsService::class.java)

    @Provides
    fun provideOffersService(@HostApis retrofit: Retrofit): OffersService =
        retrofit.create(OffersService::class.java)

    @Provides
    fun provideSubscriptionService(@HostApis retrofit: Retrofit): SubscriptionService =
        retrofit.create(SubscriptionService::class.java)

    @Provides
    fun provideLocationScanService(@HostApis retrofit: Retrofit): LocationScanService =
        retrofit.create(LocationScanService::class.java)

    @Provides
    fun provideConciergeScanService(@HostApis retrofit: Retrofit): ConciergeScanService =
        retrofit.create(ConciergeScanService::class.java)

    @Provides
    fun provideEventScanService(@HostApis retrofit: Retrofit): EventScanService =
        retrofit.create(EventScanService::class.java)

    @Provides
    fun provideEventsService(@HostApis retrofit: Retrofit): EventsService =
        retrofit.create(EventsService::class.java)

    @Provides
    fun providePolicyService(@HostApis retrofit: Retrofit): PolicyService =
        retrofit.create(PolicyService::class.java)

    @Provides
    fun provideUploadService(@HostApis retrofit: Retrofit): UploadService =
        retrofit.create(UploadService::class.java)

    /**
     * A new host service needs one more provider of this shape, and the type passed to create must
     * be an interface, or Retrofit throws.
     */
    @Provides
    fun provideOrderingService(@HostApis retrofit: Retrofit): OrderingService =
        retrofit.create(OrderingService::class.java)
}
