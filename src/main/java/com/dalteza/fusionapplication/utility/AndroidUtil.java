package com.dalteza.fusionapplication.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.data.model.AndroidDeepLinkField;
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter;
import com.dalteza.fusionapplication.feature.externalrequest.ExternalRequestHandler;
import com.dalteza.fusionapplication.feature.externalrequest.data.Destination;
import com.dalteza.fusionapplication.feature.webview.WebViewFragment;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import timber.log.Timber;

public class AndroidUtil {

    /**
     * Process-wide value shared by every caller; it stays 0 until setBottomNavigationViewHeight
     * runs, and nothing here resets it.
     */
    private static int bottomNavigationViewHeight;

    public static int getBottomNavigationViewHeight() {
        return bottomNavigationViewHeight;
    }

    public static void setBottomNavigationViewHeight(int mBottomNavigationViewHeight) {
        bottomNavigationViewHeight = mBottomNavigationViewHeight;
    }

    /**
     * Opens the target of one external link according to its type and reports the tap. The view
     * supplies both the context and the anchor for error snackbars. portalParam is a caller-chosen
     * key under which screenName is also stored. indexString is sent as the item id for web, email
     * and phone links, while deeplinks send whatever launchDeeplink returns instead. A non-empty
     * bundle replaces the parameters built for the generic tap event.
     */
    public static void handleExternalLinkClick(@NonNull View view,
                                               @NonNull ExternalLinksFieldsModel externalLinksField,
                                               @NonNull AnalyticsParameter portalParam,
                                               @Nullable String screenName,
                                               @Nullable String parentId,
                                               EventCategory eventCategory,
                                               AnalyticsCategory analyticsCategory,
                                               @Nullable String indexString,
                                               Bundle bundle) {

        Context context = view.getContext();
        // Lowercased once so the switch cases match regardless of case, e.g. "Email" becomes
        // "email"; this same lowercased value goes into the analytics and the error messages.
        String linkType = externalLinksField.linkType.toLowerCase();
        String linkAddress = externalLinksField.linkAddress;
        String mId = String.valueOf(externalLinksField.id);
        AndroidDeepLinkField androidDeepLinkField = externalLinksField.androidDeepLinkField;

        // Map shared by all branches; each branch adds ITEM_ID and SUB_ITEM_ID before passing it
        // to AnalyticsHelper. When screenName is present it is stored twice, under CONTENT_TITLE
        // and under portalParam.
        Map<AnalyticsParameter, String> dataMap = new HashMap();
        dataMap.put(AnalyticsParameter.CONTENT_ID, linkType);
        dataMap.put(AnalyticsParameter.DATE, DateTimeExtensions.toYearMonthDayData(Calendar.getInstance().getTime()));
        if (screenName != null) {
            dataMap.put(AnalyticsParameter.CONTENT_TITLE, screenName);
        }
        if (parentId != null) {
            dataMap.put(AnalyticsParameter.ORIGIN, parentId);
        }
        if (screenName != null) {
            dataMap.put(portalParam, screenName);
        }

        // Any other link type matches no case, so nothing is launched and no event is tracked.
        switch (linkType) {
            case "web":
                // Launch comes before tracking, so tap events are still recorded when the launch
                // failed; in that case the lambda turns the failure into a snackbar naming the
                // link type.
                openWebBrowser(externalLinksField.useInternalBrowser, context, linkAddress, externalLinksField.btnText,
                        e -> showExternalLinkError(view, linkType));
                trackExternalLinkTapEvent(context, linkType, portalParam, screenName, parentId, bundle);

                AnalyticsUtil.trackAnalyticsForBe(
                        context,
                        EventName.EXTERNAL_LINK_WEB_TAPPED.getKey(),
                        eventCategory.getKey(),
                        indexString,
                        mId
                );
                dataMap.put(AnalyticsParameter.ITEM_ID, indexString);
                dataMap.put(AnalyticsParameter.SUB_ITEM_ID, mId);
                AnalyticsHelper.trackEvent(AnalyticsEvent.EXTERNAL_LINK_WEB_TAPPED, analyticsCategory, dataMap);
                // Links that point into the library also count as a document download, keyed by
                // linkToId, in both analytics systems.
                if ("library".equals(externalLinksField.linkToType)) {
                    AnalyticsUtil.trackDocumentDownload(
                            context,
                            String.valueOf(externalLinksField.linkToId)
                    );
                    AnalyticsHelper.trackDocumentDownload(AnalyticsEvent.DOCUMENT_DOWNLOADED, String.valueOf(externalLinksField.linkToId));
                }
                break;

            case "email":
                // The callback returns Unit because launchSafely takes a Kotlin function; on
                // failure it shows the error snackbar.
                AndroidExtensions.launchSafely(Utility.getEmailIntent(linkAddress), context, () -> {
                    showExternalLinkError(view, linkType);
                    return Unit.INSTANCE;
                });
                trackExternalLinkTapEvent(context, linkType, portalParam, screenName, parentId, bundle);
                AnalyticsUtil.trackAnalyticsForBe(
                        context,
                        EventName.EXTERNAL_LINK_EMAIL_TAPPED.getKey(),
                        eventCategory.getKey(),
                        indexString,
                        mId
                );
                dataMap.put(AnalyticsParameter.ITEM_ID, indexString);
                dataMap.put(AnalyticsParameter.SUB_ITEM_ID, mId);
                AnalyticsHelper.trackEvent(AnalyticsEvent.EXTERNAL_LINK_EMAIL_TAPPED, analyticsCategory, dataMap);
                break;

            case "phone":
                // Same pattern as the email branch, with the phone intent that Utility builds from
                // the context and address.
                AndroidExtensions.launchSafely(Utility.getPhoneIntent(context, linkAddress), context, () -> {
                    showExternalLinkError(view, linkType);
                    return Unit.INSTANCE;
                });
                trackExternalLinkTapEvent(context, linkType, portalParam, screenName, parentId, bundle);
                AnalyticsUtil.trackAnalyticsForBe(
                        context,
                        EventName.EXTERNAL_LINK_PHONE_TAPPED.getKey(),
                        eventCategory.getKey(),
                        indexString,
                        mId
                );
                dataMap.put(AnalyticsParameter.ITEM_ID, indexString);
                dataMap.put(AnalyticsParameter.SUB_ITEM_ID, mId);
                AnalyticsHelper.trackEvent(AnalyticsEvent.EXTERNAL_LINK_PHONE_TAPPED, analyticsCategory, dataMap);
                break;

            case "deeplink":
                // Deeplink entries without Android fields are skipped entirely, with no launch and
                // no tracking.
                if (androidDeepLinkField != null) {
                    // androidSchema is tried as the deeplink and androidUrl as the fallback web
                    // address. The returned string, which may be the fallback URL, becomes ITEM_ID
                    // instead of indexString.
                    String itemId = launchDeeplink(view, androidDeepLinkField.androidSchema, androidDeepLinkField.androidUrl);
                    trackExternalLinkTapEvent(context, linkType, portalParam, screenName, parentId, bundle);
                    AnalyticsUtil.trackAnalyticsForBe(
                            context,
                            EventName.EXTERNAL_LINK_DEEPLINK_TAPPED.getKey(),
                            eventCategory.getKey(),
                            itemId,
                            mId
                    );
                    dataMap.put(AnalyticsParameter.ITEM_ID, itemId);
                    dataMap.put(AnalyticsParameter.SUB_ITEM_ID, mId);
                    AnalyticsHelper.trackEvent(AnalyticsEvent.EXTERNAL_LINK_DEEPLINK_TAPPED, analyticsCategory, dataMap);
                }
                break;
        }
    }

    /**
     * Opens an in-app navigation deeplink internally, otherwise launches the deeplink in a native app if
     * available, otherwise opens the backup URL in a custom tab
     *
     * @param view        view instance
     * @param deeplinkUrl deeplink URL
     * @param backupUrl   url that will be opened if deeplink URL is not working
     * @return the deeplink URL, or the result of opening the backup URL when falling back to it
     */
    @NonNull
    public static String launchDeeplink(@NonNull View view, @Nullable String deeplinkUrl, @Nullable String backupUrl) {
        Context context = view.getContext();
        android.net.Uri uri = null;
        Intent intent = null;
        // Defaults to the deeplink itself; only the custom-tab fallback paths overwrite it.
        String screenName = deeplinkUrl;

        // A parse failure is only logged. uri and intent then stay null, and the code falls
        // through to the backup URL.
        try {
            uri = Uri.parse(deeplinkUrl);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } catch (Exception ex) {
            Timber.e(ex);
        }

        // The view's context may wrap the activity, so the activity is looked up first; without
        // one, the in-app check tests the raw context.
        Context wrapper = AndroidExtensions.getActivity(context);
        if (wrapper == null) {
            wrapper = context;
        }

        // Check if url link is to open Hosted navigation page
        if (isHostDeeplink(wrapper, uri)) {
            int typeId = ExternalRequestHandler.getTypeIdInt(uri.getQueryParameter("typeId"));
            String id = uri.getQueryParameter("id");
            openExternalLinkInternally((CbreActivity) wrapper, typeId, id);
        } else if (intent != null) {
            try {
                // Started from the original context rather than from the resolved activity.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Only a missing handler app leads to the backup URL; other exceptions from
                // startActivity propagate.
                screenName = launchUrlInCustomTab(view, backupUrl);
            }
        } else {
            screenName = launchUrlInCustomTab(view, backupUrl);
        }

        return screenName;
    }

    /**
     * Opens url in a custom tab when URLUtil accepts it and returns url, even if the launch failed
     * and a snackbar was shown instead. A url that URLUtil rejects opens nothing and returns null.
     */
    public static String launchUrlInCustomTab(View view, String url) {

        if (URLUtil.isValidUrl(url)) {
            try {
                launchCustomBrowsingTab(view.getContext(), url);
            } catch (Exception ex) {
                // The error text names the "deeplink" type; within this class this method is
                // reached from launchDeeplink.
                showExternalLinkError(view, "deeplink");
            }
            return url;
        }

        return null;
    }

    /**
     * Turns a type id and an item id into a navigator on the activity, replacing any previous one,
     * then marks the list fragment as selected. The activity must also implement FragmentRouter,
     * or the cast fails.
     */
    public static void openExternalLinkInternally(@NonNull CbreActivity activity, int typeId, @Nullable String id) {
        Destination destination = ExternalRequestHandler.getDestinationFromId(typeId);
        ExternalRequestHandler handler = new ExternalRequestHandler(activity);
        activity.navigator = handler.createNavigator(destination, id, null);
        ((FragmentRouter) activity).setListFragmentSelected(true);
    }

    private static boolean isHostDeeplink(Context context, Uri uri) {
        return (uri != null) && TextUtils.equals(uri.getScheme(), "monterosa")
                && TextUtils.equals(uri.getHost(), "navigation")
                && (context instanceof FragmentRouter);
    }

    /**
     * Shows linkAddress in the in-app web view fragment when asked to and when an activity can
     * host it, otherwise in a custom tab. Addresses ending in ".pdf", checked case-sensitively,
     * always go to the custom tab. Failures of the custom tab launch go to exceptionError instead
     * of propagating.
     */
    public static void openWebBrowser(
            boolean useInternalBrowser,
            @NonNull Context context,
            String linkAddress,
            String title,
            @NonNull ExceptionError exceptionError
    ) {
        FragmentActivity wrapper = AndroidExtensions.getActivity(context);
        if (useInternalBrowser && wrapper != null && !linkAddress.endsWith(".pdf")) {
            WebViewFragment.newInstance(linkAddress, false, false, title, true)
                    .display(wrapper);
        } else {
            try {
                launchCustomBrowsingTab(context, linkAddress);
            } catch (Exception ex) {
                exceptionError.handleError(ex);
            }
        }
    }

    /**
     * Sends the generic external-link tap event. A caller-supplied non-empty bundle is sent
     * unchanged, so link type, origin, screen name and date are then left to the caller. Otherwise
     * a new bundle is built, and the caller's null or empty bundle is left untouched.
     */
    private static void trackExternalLinkTapEvent(Context context,
                                                  String linkType,
                                                  AnalyticsParameter portalParam,
                                                  String screenName,
                                                  String parentId,
                                                  Bundle bundle) {
        if (bundle == null || (bundle.isEmpty())) {
            bundle = new Bundle();
            bundle.putString(EventParameter.LINK_TYPE.getKey(), linkType);
            bundle.putString(EventParameter.ORIGIN.getKey(), parentId);

            if (portalParam != null) {
                bundle.putString(portalParam.getKey(), screenName);
            }
            bundle.putString(EventParameter.DATE.getKey(), DateTimeExtensions.toYearMonthDayData(Calendar.getInstance().getTime()));
        }
        AnalyticsUtil.trackEventsForFb(context, EventName.EXTERNAL_LINK_TAPPED.getKey(), bundle);
    }

    private static void showExternalLinkError(View view, String linkType) {
        // Fills the link type into the localized error text. replaceAll reads the placeholder as a
        // regex and the link type as a replacement pattern, which stays literal for the plain
        // lowercase words passed from this class.
        Utility.showSnackbar(view, view.getResources().getString(R.string.external_link_error).replaceAll(
                "__EXTERNAL_LINK_TYPE__",
                linkType
        ));
    }

    /**
     * Normalises the address through Utility before building a default custom tab. Exceptions are
     * not caught here; both callers in this class catch them and report a link error.
     */
    public static void launchCustomBrowsingTab(Context context, String url) {
        String validatedUrl = Utility.getValidatedWebUrl(url);

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(context, Uri.parse(validatedUrl));
    }

    public static void makePhoneCall(Context context, String phone) {
        // Uses launchSafely without the error callback that handleExternalLinkClick supplies for
        // its phone branch.
        AndroidExtensions.launchSafely(Utility.getPhoneIntent(context, phone), context);
    }

    public static void sendEmail(Context context, String email) {
        AndroidExtensions.launchSafely(Utility.getEmailIntent(email), context);
    }

    /**
     * Returns the address a link points at. For deeplink types, matched case-insensitively, this
     * is the Android schema when JavaUtil judges it valid and otherwise the Android web URL. For
     * every other type it is linkAddress. Unlike handleExternalLinkClick, this method requires a
     * deeplink to carry androidDeepLinkField, or the field access fails.
     */
    public static String getExternalLinkUrl(ExternalLinksFieldsModel linksFieldsModel) {
        String linkUrl;
        if (linksFieldsModel.linkType.equalsIgnoreCase("deeplink")) {
            AndroidDeepLinkField androidDeepLinkField = linksFieldsModel.androidDeepLinkField;
            linkUrl = JavaUtil.isValidStr(androidDeepLinkField.androidSchema) ? androidDeepLinkField.androidSchema : androidDeepLinkField.androidUrl;
        } else {
            linkUrl = linksFieldsModel.linkAddress;
        }
        return linkUrl;
    }

    public static int getTabViewWidth(@NonNull TabLayout.Tab tab) {
        // Reads the width from the last measure pass, so a tab view that has not been measured yet
        // gives 0.
        return tab.view.getMeasuredWidth();
    }

    /**
     * Callback through which openWebBrowser reports a failed custom tab launch;
     * handleExternalLinkClick supplies one that shows the error snackbar.
     */
    public interface ExceptionError {
        void handleError(Exception ex);
    }

}
