/*
 * Static UI and session helpers for the app's activities. The network checks run a callback only
 * when the device is online; otherwise they show a single shared "no network" dialog, either a
 * plain OK dialog or one offering retry and settings. The retry button re-enters the same check.
 * The noNetWorkDialog and snackBar fields are shared static state, so at most one such dialog and
 * one snackbar are tracked at a time. Other helpers tint status bars and drawables from a
 * ThemeModel, build alert dialogs and intents, wipe local user data in a fixed order, and build a
 * Gson that chooses a response subtype from the "status_code" field.
 */
package com.dalteza.fusionapplication.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.CookieManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.BlockedUserModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.DeactivatedTenantModel;
import com.dalteza.fusionapplication.data.model.ForceUpdateModel;
import com.dalteza.fusionapplication.data.model.NetworkConnectionSettingParam;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.NetworkConnectionAnalytics;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.utility.listener.DialogListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import timber.log.Timber;

public class Utility {
    /**
     * Shared default parameters. The "NoSettings" variant is the one the two-argument
     * ifNetworkConnected overload passes, so that path shows the plain OK dialog.
     */
    public static final NetworkConnectionSettingParam defaultNetworkConnectionSettingParam = new NetworkConnectionSettingParam(true, null);
    public static final NetworkConnectionSettingParam defaultNetworkConnectionSettingParamNoSettings = new NetworkConnectionSettingParam(false, null);
    @Nullable
    private static AlertDialog noNetWorkDialog = null;
    @Nullable
    static Snackbar snackBar = null;
    @NonNull
    private static final Snackbar.Callback snackBarCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
            snackbar.removeCallback(snackBarCallback);
        }
    };

    /**
     * This method checks whether user is connected to network
     *
     * @param context Current context
     * @return whether the device is connected to the network in a meaningful way
     * for example, a connection to the Internet or to the local network.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as offline rather than throwing.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * Callback run only when isNetworkConnected reports a connection at the moment of the check.
     */
    public interface NetworkConnection {
        void networkConnected();
    }

    /**
     * Convenience overload: no retry/settings dialog, no analytics and a cancellable dialog, via
     * the overload chain below.
     */
    public static void ifNetworkConnected(@Nullable Context context, @NonNull Utility.NetworkConnection networkConnection) {
        ifNetworkConnected(context, defaultNetworkConnectionSettingParamNoSettings, networkConnection);
    }

    public static void ifNetworkConnected(@Nullable Context context, NetworkConnectionSettingParam networkConnectionSettingParam, @NonNull Utility.NetworkConnection networkConnection) {
        ifNetworkConnected(context, networkConnectionSettingParam, null, networkConnection);
    }

    /**
     * Fills in cancellable = true before delegating to the full overload.
     */
    public static void ifNetworkConnected(@Nullable Context context, @NonNull NetworkConnectionSettingParam networkConnectionSettingParam,
                                          @Nullable NetworkConnectionAnalytics networkConnectionAnalytics, @NonNull Utility.NetworkConnection networkConnection) {
        ifNetworkConnected(context, networkConnectionSettingParam, true, networkConnectionAnalytics, networkConnection);
    }

    public static void ifNetworkConnected(@Nullable Context context, @NonNull NetworkConnectionSettingParam networkConnectionSettingParam,
                                          boolean cancellable, @Nullable NetworkConnectionAnalytics networkConnectionAnalytics,
                                          @NonNull Utility.NetworkConnection networkConnection) {
        // A null context, such as from a detached fragment, silently skips both the callback and
        // any dialog.
        if (context == null) {
            return;
        }
        if (Utility.isNetworkConnected(context)) {
            networkConnection.networkConnected();
        } else {
            // provideSettings chooses between the retry/settings dialog, which can re-run the
            // callback once online, and a plain OK dialog, which never runs it.
            if (networkConnectionSettingParam.provideSettings) {
                displayNetworkNotConnectedProvidingSettingsRetry(context, networkConnectionSettingParam, cancellable, networkConnectionAnalytics, networkConnection);
            } else {
                displayNetworkNotConnected(context, cancellable);
            }
        }
    }

    public static void displayNetworkNotConnected(@Nullable Context context) {
        displayNetworkNotConnected(context, null, true);
    }

    public static void displayNetworkNotConnected(@Nullable Context context, boolean cancellable) {
        displayNetworkNotConnected(context, null, cancellable);
    }

    public static void displayNetworkNotConnected(@Nullable Context context, @Nullable DialogInterface.OnClickListener onClickListener) {
        displayNetworkNotConnected(context, onClickListener, true);
    }

    /**
     * At most one no-network dialog is shown. If one is alive, the call does nothing, even if the
     * new listener or cancellable flag differs from the one on screen.
     */
    public static void displayNetworkNotConnected(@Nullable Context context, @Nullable DialogInterface.OnClickListener onClickListener, boolean cancellable) {
        if (context == null) {
            return;
        }

        // A dialog whose activity finished or was destroyed without dismissing it would otherwise
        // block every later dialog. Dropping the stale reference lets a fresh dialog be built.
        if (noNetWorkDialog != null && !isDialogAlive(noNetWorkDialog)) {
            noNetWorkDialog = null;
        }
        if (noNetWorkDialog == null) {
            noNetWorkDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.no_network_title)
                    .setMessage(R.string.no_network_message)
                    .setPositiveButton(R.string.common_ok, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        if (onClickListener != null) {
                            onClickListener.onClick(dialogInterface, i);
                        }
                    })
                    .setOnDismissListener(dialogInterface -> noNetWorkDialog = null)
                    .setCancelable(cancellable)
                    .create();
            noNetWorkDialog.show();
        }
    }

    /**
     * Unwraps ContextWrapper layers to reach the hosting Activity. The dialog counts as alive only
     * if that activity is neither finishing nor destroyed and the dialog is showing. With no
     * Activity in the chain, only isShowing decides.
     */
    private static boolean isDialogAlive(@NonNull Dialog dialog) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Activity a = (Activity) c;
                return !a.isFinishing() && !a.isDestroyed() && dialog.isShowing();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return dialog.isShowing();
    }

    /**
     * Same single-dialog rule as displayNetworkNotConnected, but the positive button retries the
     * whole check and the negative button opens system network settings. Optional analytics events
     * are tracked for both buttons.
     */
    public static void displayNetworkNotConnectedProvidingSettingsRetry(@Nullable Context context, @NonNull NetworkConnectionSettingParam networkConnectionSettingParam,
                                                                        boolean cancellable, @Nullable NetworkConnectionAnalytics networkConnectionAnalytics, @NonNull Utility.NetworkConnection networkConnection) {
        if (context == null) {
            return;
        }
        if (noNetWorkDialog != null && !isDialogAlive(noNetWorkDialog)) {
            noNetWorkDialog = null;
        }
        if (noNetWorkDialog == null) {
            AlertDialog noNetWorkDialogLocal = new AlertDialog.Builder(context)
                    .setTitle(R.string.no_network_title)
                    .setMessage(R.string.no_network_message_with_settings)
                    .setPositiveButton(R.string.try_again, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // A retry event is tracked only when both the analytics object and its
                        // retry event name are present.
                        if (networkConnectionAnalytics != null && networkConnectionAnalytics.analyticsRetryEvent != null) {
                            AnalyticsUtil.trackEvent(context, networkConnectionAnalytics.analyticsRetryEvent, networkConnectionAnalytics.analyticsCategory, null, null, null);
                        }
                        // The field is nulled here instead of waiting for the dismiss listener, so
                        // the re-check below can build a new dialog straight away if the device is
                        // still offline.
                        noNetWorkDialog = null;
                        // Re-enters the check. If the device is now online, the original callback
                        // runs; otherwise the dialog appears again.
                        Utility.ifNetworkConnected(context, networkConnectionSettingParam, networkConnectionAnalytics, networkConnection);
                    })
                    .setNegativeButton(R.string.settings, (dialogInterface, i) -> {
                        // A non-cancellable dialog stays on screen while the user visits settings,
                        // so the retry button is still there on return.
                        if (cancellable) {
                            dialogInterface.dismiss();
                        }
                        if (networkConnectionAnalytics != null && networkConnectionAnalytics.analyticsSettingsEvent != null) {
                            AnalyticsUtil.trackEvent(context, networkConnectionAnalytics.analyticsSettingsEvent, networkConnectionAnalytics.analyticsCategory, null, null, null);
                        }
                        // Optional hook that runs before the settings screen is launched.
                        if (networkConnectionSettingParam.preLaunchSettings != null) {
                            networkConnectionSettingParam.preLaunchSettings.action();
                        }
                        // On Android 10 and later, the in-place internet connectivity panel is
                        // used; older versions open the general settings screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            context.startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    })
                    .setOnDismissListener(dialogInterface -> noNetWorkDialog = null)
                    .setCancelable(cancellable)
                    .create();
            // The local copy exists because the show listener below needs a final reference to
            // reach the buttons.
            noNetWorkDialog = noNetWorkDialogLocal;
            // Dialog buttons exist only once the dialog is shown, so the all-caps change is
            // applied in the show listener and not before show().
            noNetWorkDialog.setOnShowListener(dialogInterface -> {
                noNetWorkDialogLocal.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                noNetWorkDialogLocal.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
            });
            noNetWorkDialog.show();
        }
    }

    /**
     * This method changes the color of the status bar according to theme
     */
    public static void setStatusBarColor(Activity activity, ThemeModel themeModel) {
        Window window = activity.getWindow();
        // Drawing system bar backgrounds and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Uses the header colour from the theme when set, else falls back to mobileDark.
        window.setStatusBarColor(themeModel.stylesheet_header_background != null ? themeModel.stylesheet_header_background : themeModel.mobileDark);
        setLightStatusBar(themeModel.stylesheet_header_is_light, window);
    }

    /**
     * Switches the status bar icons between light and dark appearance
     */
    public static void setLightStatusBar(boolean lightStatusBar, @NonNull Window window) {
        View decorView = window.getDecorView();
        // Android 11 and later use WindowInsetsController. Only the light-status-bar bit is
        // masked, so other appearance flags are untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController ic = window.getInsetsController();
            if (ic != null) {
                ic.setSystemBarsAppearance(lightStatusBar ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            // Older versions toggle only the light-status-bar bit within the decor view's existing
            // visibility flags, leaving the others as they are.
            int flags = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Maps both the checked and unchecked states to the same colour, so a checkable widget keeps
     * one tint whatever its state.
     */
    public static ColorStateList getColorStateListWithColor(int color) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int[] colors = new int[]{
                color,
                color,
        };
        return new ColorStateList(states, colors);
    }

    /**
     * This method changes the color values of App's theme <gradient> tag
     */
    public static void setGradient(View view, ThemeModel themeModel) {
        // Vertical two-stop gradient. Each stop falls back to mobileLight (top) or mobileDark
        // (bottom) when the theme's registration colour is null.
        GradientDrawable gradientDrawable = new GradientDrawable
                (
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{
                                themeModel.stylesheet_registration_top_color != null ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight,
                                themeModel.stylesheet_registration_bottom_color != null ? themeModel.stylesheet_registration_bottom_color : themeModel.mobileDark
                        });
        gradientDrawable.setCornerRadius(0f);
        view.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * This method changes the color values <stroke> tag
     */
    public static void setBorder(View view, ThemeModel themeModel) {
        // The view's background must already be a GradientDrawable, or this cast throws. The
        // stroke is 1 pixel wide in mobileDark.
        GradientDrawable gradient = (GradientDrawable) view.getBackground();
        gradient.setStroke(1, themeModel.mobileDark);
    }

    /**
     * This method changes the dark background color of an image (Shapes) to Dark
     */
    public static void changeDrawableColor(int drawable, Context context, ThemeModel themeModel) {
        Drawable dr = ContextCompat.getDrawable(context, drawable);
        // The filter is applied to the drawable instance just loaded, which is not returned or
        // attached to any view here.
        dr.setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
    }

    public static void changeDrawableColorWithColorInt(Drawable dr, @ColorInt int color) {
        dr.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @NonNull
    public static Drawable mutateDrawableColorWithColorInt(@NonNull Drawable drawable, @ColorInt int color) {
        // mutate() gives the drawable its own state, so the SRC_IN tint does not spread to other
        // drawables loaded from the same resource. The mutated drawable is returned for the caller
        // to use.
        Drawable mutated = drawable.mutate();
        mutated.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return mutated;
    }

    /**
     * This method changes the dark background color of an image (Shapes) to WHITE
     */
    public static void changeDrawableColorWhite(int drawable, Context context) {
        Drawable dr = ContextCompat.getDrawable(context, drawable);
        dr.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * This method changes the background color of an object to theme color
     */
    public static void changeBackgroundThemeColor(View view, Integer color) {
        // A null theme colour leaves the background unchanged. Otherwise the background must be a
        // GradientDrawable.
        if (color != null) {
            GradientDrawable root = (GradientDrawable) view.getBackground();
            root.setColor(color);
        }
    }

    public static void getConfirmDialog(Context context, String title, String message) {
        getConfirmDialog(context, title, message, context.getString(R.string.common_ok), null, true, null);
    }

    public static void getConfirmDialog(Context context, String title, String message, String positiveBtnLabel, String negativeBtnLabel, boolean isCancelable, final DialogListener dialogListener) {
        getConfirmDialog(context, title, new SpannableString(message), positiveBtnLabel, negativeBtnLabel, isCancelable, dialogListener);
    }

    /**
     * The builder sets cancellable false, but the dialog's own setCancelable(isCancelable) call
     * below is what applies. With a null listener, the buttons only dismiss.
     */
    public static void getConfirmDialog(Context context, String title, Spanned message, String positiveBtnLabel, String negativeBtnLabel, boolean isCancelable, final DialogListener dialogListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveBtnLabel, dialogListener == null ? null : (dialog, which) -> dialogListener.positiveMethod(dialog, which)) // response positive
                .setNegativeButton(negativeBtnLabel, dialogListener == null ? null : (dialog, which) -> dialogListener.negativeMethod(dialog, which)); // response negative

        Dialog dialog = builder.create();
        dialog.setCancelable(isCancelable);
        dialog.show();
        // When cancellable, a back press or outside touch is reported as a negative response with
        // which = 0, so callers handle cancel and the negative button alike.
        if (isCancelable) {
            dialog.setOnCancelListener(dialogInterface -> {
                if (dialogListener != null) {
                    dialogListener.negativeMethod(dialogInterface, 0);
                }
            });
        }
    }

    public static void showScanErrorDialog(Context context, String errorMessage, final DialogListener dialogListener) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        // An invalid message (as judged by JavaUtil.isValidStr) falls back to the generic
        // scan_error string.
        SpannableString sp = JavaUtil.isValidStr(errorMessage) ? new SpannableString(errorMessage) : new SpannableString(res.getString(R.string.scan_error));
        // OK is the positive button and retry the negative one, so a DialogListener's
        // negativeMethod receives retry clicks as well as cancellations.
        getConfirmDialog(context,
                res.getString(R.string.scan_error_dialog_title),
                sp,
                res.getString(R.string.common_ok),
                res.getString(R.string.common_retry),
                true,
                dialogListener);
    }

    public static void showAlert(Context context, @NonNull String message, @Nullable String title, @Nullable String positiveText, @Nullable DialogInterface.OnClickListener listener) {
        showAlert(context, message, title, positiveText, listener, null, null);
    }

    public static void showAlert(Context context, @NonNull String message, @Nullable String title, @Nullable String positiveText, @Nullable DialogInterface.OnClickListener listener, @Nullable String negativeText, @Nullable DialogInterface.OnClickListener negativeListener) {
        // These alerts are never cancellable, so the user must press a button. A null positive
        // label defaults to the common OK string.
        if (context == null) return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        if (title != null)
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (positiveText == null) {
            positiveText = context.getResources().getString(R.string.common_ok);
        }
        builder.setPositiveButton(positiveText, listener);
        // The negative button is added only when both a non-empty label and a listener are given;
        // otherwise the dialog has a single button.
        if (!TextUtils.isEmpty(negativeText) && negativeListener != null)
            builder.setNegativeButton(negativeText, negativeListener);

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void showAlert(Context context, @NonNull String message, @Nullable String title) {
        showAlert(context, message, title, null, null);
    }

    public static void showAlert(Context context, @NonNull String message) {
        showAlert(context, message, null, null, null);
    }

    public static float getPixelFromDp(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi relative to the 160 dpi baseline. For example, 10 dp on a 480 dpi
        // screen gives 10 × 3.0 = 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Only ShapeDrawable, GradientDrawable and ColorDrawable are changed; any other drawable type
     * is left as it is. The radius applies only to GradientDrawable.
     */
    public static void setDrawableColorAndRadius(Drawable drawable, @ColorInt int color, float radius) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable shapeDrawable = (GradientDrawable) drawable;
            // A colour of 0 (fully transparent) and a radius of 0 or less are read as "keep the
            // current value" for gradients.
            if (color != 0)
                shapeDrawable.setColor(color);
            if (radius > 0)
                shapeDrawable.setCornerRadius(radius);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    /**
     * The ShapeDrawable and ColorDrawable branches use borderColor as their paint or fill colour,
     * and only the GradientDrawable branch uses the fill colour.
     */
    public static void setDrawableColorRadiusAndBorderWidth(@ColorInt int color, Drawable drawable, @ColorInt int borderColor, float radius, float borderWidth) {
        if (drawable instanceof ShapeDrawable) {
            ShapeDrawable shapeDrawable = (ShapeDrawable) drawable;
            shapeDrawable.getPaint().setColor(borderColor);
            shapeDrawable.getPaint().setStrokeWidth(borderWidth);
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable shapeDrawable = (GradientDrawable) drawable;
            // setStroke takes an int width, so the float is truncated. For example, 1.8f becomes a
            // 1 px border.
            shapeDrawable.setStroke((int) borderWidth, borderColor);
            shapeDrawable.setColor(color);
            if (radius > 0)
                shapeDrawable.setCornerRadius(radius);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(borderColor);
        }
    }

    // Show Snackbar
    @Nullable
    public static Snackbar showSnackbar(View view, @Nullable String message) {
        // Any earlier snackbar is dismissed first, even when this call then returns null for a
        // null view or an invalid message.
        dismissSnackbar();
        if (view == null || !JavaUtil.isValidStr(message)) {
            return null;
        }
        // The duration is a custom 15000 ms. Up to 10 text lines are shown, and the action button
        // only dismisses.
        snackBar = Snackbar.make(view, message, 15000);
        snackBar.setTextMaxLines(10)
                .setBackgroundTint(Color.BLACK)
                .setTextColor(ResourcesCompat.getColor(view.getResources(), R.color.snackbar_text, null))
                .setActionTextColor(Color.WHITE)
                .setAction(R.string.dismiss_button_text, view1 -> dismissSnackbar())
                .addCallback(snackBarCallback)
                .show();
        return snackBar;
    }

    /**
     * Nulling the field after dismiss keeps a later call from dismissing the same snackbar twice.
     */
    public static void dismissSnackbar() {
        if (snackBar != null) {
            snackBar.dismiss();
            snackBar = null;
        }
    }

    public static void sendEmail(String to, View view) {
        // SHARE EMAIL - send email
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});

        try {
            // The chooser lets the user pick an email app. Without any app that handles
            // ACTION_SEND, the error is shown in a snackbar on the same view.
            view.getContext().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Utility.showSnackbar(view, "There are no email clients installed.");
        }
    }

    public static void clearApplicationData(@NonNull Context context) {
        if (context == null) {
            return;
        }
        // The parent of the cache directory is the app's data directory. Every entry in it except
        // "lib" is walked and deleted.
        File cacheDirectory = context.getApplicationContext().getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteFile(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    /**
     * Order matters: the mobile access service is unregistered while app state still exists, then
     * files are wiped, then cookies, config and preferences are reset.
     */
    public static void eraseAllData(@NonNull Activity activity) {
        ((CbreApplication) activity.getApplication()).getMobileAccessServiceManager().unRegister();
        clearApplicationData(activity);
        resetUserData(activity);
    }

    public static void resetUserData(@NonNull Activity activity) {
        // Null callback: cookie removal runs without a result being reported.
        CookieManager.getInstance().removeAllCookies(null);
        ((CbreApplication) activity.getApplication()).getCbreConfig().clearData();
        SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(activity);
        sharedPrefWrapper.clearAllPrefData();
        // Both the plain and the encrypted preference stores are cleared, so nothing from
        // SharedPrefWrapper survives a reset.
        sharedPrefWrapper.clearEncryptedPreferences();
    }

    /**
     * Recurses into directories and deletes only plain files; the directories themselves remain.
     * The result is true only if every file deletion in the tree succeeded; the result is not used
     * by clearApplicationData.
     */
    private static boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (String child : children) {
                    boolean success = deleteFile(new File(file, child));
                    deletedAll = deletedAll && success;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }

    @Nullable
    public static Intent getEmailIntent(String emailAddress) {
        if (emailAddress == null) return null;
        emailAddress = Utility.getValidatedEmailAddress(emailAddress);
        // ACTION_SENDTO with a mailto: URI targets email apps only. The scheme is added by
        // getValidatedEmailAddress if missing.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse(emailAddress));
    }

    /**
     * Returns null when the device lacks telephony or building the intent throws, so callers must
     * null-check. ACTION_DIAL opens the dialer with the number filled in but does not place the
     * call.
     */
    public static Intent getPhoneIntent(Context activity, String phoneNumber) {
        Intent intent = null;

        try {
            //check to make sure the device has phone capabilities
            if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(Utility.getValidatedPhoneNumber(phoneNumber)));
            }
        } catch (Exception e) {
            Timber.e("#### An error occurred using the dialer:" + e.getMessage());
        }

        return intent;
    }

    public static String getValidatedWebUrl(String webUrl) {
        if (webUrl == null) return null;
        if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) {
            webUrl = "http://" + webUrl;
        }
        return webUrl;
    }

    public static String getValidatedPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) return null;
        // Adds the tel: scheme when missing, so "123" becomes "tel:123" and "tel:123" is left as
        // it is.
        if (!phoneNumber.startsWith("tel:")) {
            phoneNumber = "tel:" + phoneNumber;
        }
        return phoneNumber;
    }

    /**
     * Lazily built cache for getTelecommandDataGson; it stays null until the first call.
     */
    private static Gson telecommandDataGson = null;

    public static String getValidatedEmailAddress(String emailAddress) {
        if (emailAddress == null) return null;
        // Adds the mailto: scheme only when absent, so calling this twice does not double the
        // prefix.
        if (!emailAddress.startsWith("mailto:")) {
            emailAddress = "mailto:" + emailAddress;
        }
        return emailAddress;
    }

    @Nullable
    public static MenuModel getMenuFromAction(@NonNull Context context, @Nullable String action) {
        CbreConfig cbreConfig = ((CbreApplication) context.getApplicationContext()).getCbreConfig();
        // Matches the action case-insensitively and returns the first menu entry that matches. It
        // returns null when the menu list is not valid or the action is null.
        if (JavaUtil.isValidList(cbreConfig.getAppMenuData()) && action != null) {
            for (MenuModel menu : cbreConfig.getAppMenuData()) {
                if (action.equalsIgnoreCase(menu.action)) {
                    return menu;
                }
            }
        }

        return null;
    }

    public static boolean isMenuActionAvailable(Context context, String action) {
        List<MenuModel> menuModelList = ((CbreApplication) context.getApplicationContext()).getCbreConfig().
                getAppMenuData();
        // An empty action returns false as well as a null one, unlike getMenuFromAction, which
        // only checks for null.
        if (JavaUtil.isValidList(menuModelList) && !TextUtils.isEmpty(action)) {
            for (MenuModel menuModel : menuModelList) {
                if (action.equalsIgnoreCase(menuModel.action)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static CbreConfig getCbreConfig(@NonNull Context context) {
        // Assumes the application context is a CbreApplication, as every config lookup in this
        // class does.
        return ((CbreApplication) context.getApplicationContext()).getCbreConfig();
    }

    public static String createPolicyString(String inputString, boolean required) {
        // Marks a required field label with a trailing asterisk, e.g. "Name" with required true
        // gives "Name *".
        return inputString + (required ? " *" : "");
    }

    public static TimeZone getBuildingTimeZone(BuildingDataModel selectedBuilding) {
        // Standard TimeZone behaviour: an unknown zone ID yields GMT rather than an error.
        return TimeZone.getTimeZone(selectedBuilding.getBuildingTimeZone());
    }

    // Lazily builds a Gson that maps "status_code" values to response subtypes
    public static Gson getTelecommandDataGson() {
        // Built on first call and reused afterwards. The factory reads each response's
        // "status_code" field to choose the ServerResponseModel subtype registered under that
        // label.
        if (telecommandDataGson == null) {
            telecommandDataGson = new GsonBuilder()
                    .registerTypeAdapterFactory(RuntimeTypeAdapterFactory
                            .of(ServerResponseModel.class, "status_code")
                            .registerSubtype(ForceUpdateModel.class, "513")
                            .registerSubtype(BlockedUserModel.class, "605")
                            .registerSubtype(DeactivatedTenantModel.class, "609"))
                    .create();
        }
        return telecommandDataGson;
    }

    /**
     * A fresh map is returned on each call, so callers may add headers without affecting others.
     */
    public static Map<String, String> getWebViewHeaders(@Nullable UserModel userModel) {
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/x-www-form-urlencoded");
        if (userModel != null) {
            // The user's authToken is sent as the Authorization value exactly as stored, with no
            // scheme prefix added here. Without a user, the header is omitted.
            map.put("Authorization", userModel.authToken);
        }
        // Sends the device's default locale as a BCP 47 tag, e.g. en-US.
        map.put("Accept-Language", Locale.getDefault().toLanguageTag());
        return map;
    }
}
