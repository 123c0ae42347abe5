/*
 * Fragment navigation and error dispatch helpers. navigateTo tags both the fragment and its back
 * stack entry with the fragment's simple class name. That shared tag lets navigateBackToFragment
 * find an earlier entry by looking up the fragment with that name. handleFailure hides a
 * RefreshDisplay's loading indicator, then routes the error by exception type.
 */
package com.dalteza.fusionapplication.utility;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.common.base.FailureCallback;
import com.dalteza.fusionapplication.common.base.RefreshDisplay;
import com.dalteza.fusionapplication.data.model.InternetConnectionException;
import com.dalteza.fusionapplication.data.model.TelecommandDataException;

import timber.log.Timber;

public class FragmentUtil {

    /**
     * popBackStack with flags 0 pops every entry above the found one but keeps that entry, so the
     * found fragment becomes current again; with no match, false is returned and the stack is
     * untouched.
     */
    public static <T> boolean navigateBackToFragment(@NonNull Class<T> fragmentClass, @NonNull Fragment currentFragment) {
        FragmentManager fm = currentFragment.getParentFragmentManager();
        int position = findFragmentBackStackPosition(fragmentClass, currentFragment);
        if (position >= 0) {
            FragmentManager.BackStackEntry firstEntry = fm.getBackStackEntryAt(position);
            fm.popBackStack(firstEntry.getId(), 0);
            return true;
        } else {
            return false;
        }
    }

    private static int findFragmentBackStackPosition(final Class fragmentClass, final Fragment fragment){
        FragmentManager fm = fragment.getParentFragmentManager();
        int size = fm.getBackStackEntryCount();
        if (size > 0) {
            // The loop stops at size - 1, so the top entry is never examined; of the rest, the
            // lowest matching index wins. An entry whose name finds no fragment yields null, which
            // isInstance rejects.
            for (int i = 0; i < size - 1; i++) {
                String tag = fm.getBackStackEntryAt(i).getName();
                Fragment f = fm.findFragmentByTag(tag);
                if (fragmentClass.isInstance(f)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The new Handler binds to the calling thread's Looper, so this must be called from a Looper
     * thread such as the main thread, and the transaction runs later on it. A fragment that is
     * already added is skipped.
     */
    public static void navigateTo(@NonNull Fragment fragment, CbreActivity activity, int containerId, boolean addToBackStack) {
        Handler handler = new Handler();
        handler.post(() -> {
            if (activity != null) {
                if (!fragment.isAdded()) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
                    if(addToBackStack) {
                        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
                    }
                    // State loss is allowed because the posted work may run after the activity
                    // saved its state; executePendingTransactions then applies the transaction
                    // immediately.
                    fragmentTransaction.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            }
        });
    }

    /**
     * Loading is hidden on every call, even for a null error, which does nothing else. A
     * failureCallback replaces the log and message only for errors other than the two special
     * types, and showErrorMsg applies only when no callback is given.
     */
    public static void handleFailure(@NonNull RefreshDisplay refreshDisplay, @Nullable Throwable error, boolean showErrorMsg, @Nullable FailureCallback failureCallback) {
        refreshDisplay.hideLoading();
        if (error != null) {
            if (error instanceof TelecommandDataException) {
                handleTelecommandDataException(refreshDisplay, (TelecommandDataException) error);
            } else if (error instanceof InternetConnectionException) {
                Timber.e(error);
                refreshDisplay.showInternetDisconnectionAlert(error.getMessage());
            } else {
                if (failureCallback == null) {
                    Timber.e(error);
                    if (showErrorMsg) {
                        refreshDisplay.showError(error.getMessage());
                    }
                } else {
                    failureCallback.callback(error);
                }
            }
        }
    }

    /**
     * Does nothing unless the display is a Fragment currently attached to a CbreActivity, since
     * getActivity returns null when detached.
     */
    private static void handleTelecommandDataException(RefreshDisplay refreshDisplay, TelecommandDataException tcDataException) {
        if (refreshDisplay instanceof Fragment) {
            FragmentActivity activity = ((Fragment) refreshDisplay).getActivity();
            if (activity instanceof CbreActivity) {
                ((CbreActivity) activity).handleTelecommandData(tcDataException.getMessage(), tcDataException.getData());
            }
        }
    }
}
