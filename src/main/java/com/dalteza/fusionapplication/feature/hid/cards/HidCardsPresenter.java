/*
 * Drives the mobile-key card screen through an OrigoKeysApiFacade that is passed into each call,
 * and reports status codes and card lists to an attached IView. loadAccessKeys lists keys once
 * endpoint setup is complete. callEndPointSetup and callEndpointUpdate start asynchronous
 * transactions, and their callbacks report the result. A setup result that arrives while no view
 * is attached is kept for resume.
 */
package com.dalteza.fusionapplication.feature.hid.cards;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.selbevia.origo.OrigoKeysApiFacade;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * HidCardsPresenter
 *
 * <p>This is the Presenter that handles loading, refreshing and provisioning of {@link
 * OrigoMobileKey} mobile Keys
 *
 * <p>It handles the Hid API on behalf of the View.
 */
public class HidCardsPresenter {

  /**
   * Raw list from the last listMobileKeys call that ran. It stays null until one runs, and
   * hasMobileKeys reads it.
   */
  private List accessKeys = null;

  /**
   * Set by resume. A null value means no view is attached, and each report checks it before
   * calling.
   */
  @Nullable public IView iView;

  /** A setup result that came while no view was attached; resume(view) hands it over. */
  private Integer pendingUpdate;

  public HidCardsPresenter() {}

  // Attach the view again and hand it the setup result that came while none was attached
  public synchronized void resume(IView view) {
    iView = view;
    Integer update = pendingUpdate;
    pendingUpdate = null;
    if (update != null) view.onUpdate(update);
  }

  // Report a setup result, or keep it for resume while no view is attached
  private synchronized void deliver(int update) {
    // This runs under the same lock as resume, so a result either reaches the view that resume
    // just set or is stored before resume reads it. A second result that arrives with no view
    // attached overwrites the first.
    IView view = iView;
    if (view != null) view.onUpdate(update);
    else pendingUpdate = update;
  }

  public void loadAccessKeys(OrigoKeysApiFacade mobileKeysFacade) {
    if (iView != null) {
      iView.onUpdate(HidConsts.HIDE_PROGRESS);
    }
    try {
      // If setup is incomplete, no keys are listed; the facade is told through
      // endpointNotPersonalized instead.
      if (mobileKeysFacade.getMobileKeys().isEndpointSetupComplete()) {
        accessKeys = mobileKeysFacade.getMobileKeys().listMobileKeys();
        List<HidCardAdapterItem> cards = new ArrayList<>();
        if (accessKeys != null && !accessKeys.isEmpty()) {
          for (OrigoMobileKey accessKey : (List<OrigoMobileKey>) accessKeys) {
            cards.add(new HidCardAdapterItem(accessKey));
          }
        } else {
          // A null or empty key list still yields one item built from null, so presentCards never
          // receives an empty list.
          cards.add(new HidCardAdapterItem(null));
        }
        if (iView != null) {
          iView.presentCards(cards);
          // The flag uses the same JavaUtil.isValidList test on the raw list as hasMobileKeys.
          iView.onCardsLoaded(JavaUtil.isValidList(accessKeys));
        }
      } else {
        mobileKeysFacade.endpointNotPersonalized();
      }
    } catch (OrigoMobileKeysException e) {
      // A thrown OrigoMobileKeysException is only logged, and the view gets no further update.
      HidUtils.logMobileKeyException(e, "Failed isEndpointSetupComplete or listMobileKeys");
    }
  }

  public void callEndpointUpdate(OrigoKeysApiFacade mobileKeysFacade) {
    mobileKeysFacade
        .getMobileKeys()
        .endpointUpdate(
            new OrigoMobileKeysProgressCallback() {
              @Override
              public void handleMobileKeysTransactionProgress(OrigoProgressEvent progressEvent) {}

              @Override
              public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) {
                // Update results go only to a view that is attached at that moment and are not
                // kept for resume.
                if (iView != null) iView.onUpdate(HidConsts.ON_ENDPOINT_UPDATE_FAILURE);
                HidUtils.logMobileKeyException(e, "Endpoint update failed");
              }

              @Override
              public void handleMobileKeysTransactionCompleted() {
                if (iView != null) iView.onUpdate(HidConsts.ON_ENDPOINT_UPDATE_SUCCESS);
              }
            });
  }

  public void callEndPointSetup(OrigoKeysApiFacade mobileKeysFacade, String setupCode) {
    if (iView != null) {
      iView.onUpdate(HidConsts.SHOW_PROGRESS);
    }
    mobileKeysFacade
        .getMobileKeys()
        .endpointSetup(
            new OrigoMobileKeysCallback() {
              @Override
              public void handleMobileKeysTransactionCompleted() {
                deliver(HidConsts.ON_ENDPOINT_SETUP_SUCCESS);
              }

              @Override
              public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) {
                HidUtils.logMobileKeyException(e, "Endpoint setup failed");
                deliver(HidConsts.ON_ENDPOINT_SETUP_FAILURE);
              }
            },
            setupCode);
  }

  public void startPolling(Handler localHandler, Runnable runnable) {
    if (localHandler != null && runnable != null) {
      localHandler.removeCallbacks(runnable);
      // Removing first leaves at most one pending post. With the 10000 ms delay, calling this
      // every 4 s would keep pushing the run back, and it would never fire.
      localHandler.postDelayed(runnable, 10000);
    }
  }

  public void stopPolling(Handler localHandler, Runnable runnable) {
    if (localHandler != null && runnable != null) {
      localHandler.removeCallbacks(runnable);
    }
  }

  public boolean hasMobileKeys() {
    return JavaUtil.isValidList(accessKeys);
  }

  interface IView {
    void presentCards(List<HidCardAdapterItem> list);

    void onCardsLoaded(boolean hasMobileKeys);

    void onUpdate(int statusCode);
  }
}
