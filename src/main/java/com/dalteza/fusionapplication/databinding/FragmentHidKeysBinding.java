/*
 * Binds the keys screen's layout to eleven typed view fields and a CustomLinearLayout root.
 * inflate creates the tree and calls bind; bind can also take a root that was inflated elsewhere.
 * bind finds each view by id in one pass, aborting with a NullPointerException that names the
 * first missing id. The fields cover the register button, a recycler view, and a warning card with
 * its heading and text. They also include four InfoLabelView warnings grouped near a LinearLayout,
 * so callers can toggle them without further lookups.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class FragmentHidKeysBinding implements ViewBinding {
  /**
   * Typed as CustomLinearLayout rather than plain LinearLayout, and getRoot returns that narrower
   * type.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRegister;

  @NonNull
  public final CustomCardView cardsWarning;

  @NonNull
  public final CustomTextView cardsWarningHeading;

  @NonNull
  public final CustomTextView cardsWarningText;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final InfoLabelView cvBleWarning;

  @NonNull
  public final InfoLabelView cvLocationPermissionWarning;

  @NonNull
  public final InfoLabelView cvNfcWarning;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final InfoLabelView locationServicesWarning;

  @NonNull
  public final CustomRecyclerView rvHidKeys;

  /**
   * Private; bind is the only caller, after all eleven lookups succeed.
   */
  private FragmentHidKeysBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnRegister, @NonNull CustomCardView cardsWarning,
      @NonNull CustomTextView cardsWarningHeading, @NonNull CustomTextView cardsWarningText,
      @NonNull CbreToolbar cbreToolbarView, @NonNull InfoLabelView cvBleWarning,
      @NonNull InfoLabelView cvLocationPermissionWarning, @NonNull InfoLabelView cvNfcWarning,
      @NonNull LinearLayout llWarning, @NonNull InfoLabelView locationServicesWarning,
      @NonNull CustomRecyclerView rvHidKeys) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cardsWarning = cardsWarning;
    this.cardsWarningHeading = cardsWarningHeading;
    this.cardsWarningText = cardsWarningText;
    this.cbreToolbarView = cbreToolbarView;
    this.cvBleWarning = cvBleWarning;
    this.cvLocationPermissionWarning = cvLocationPermissionWarning;
    this.cvNfcWarning = cvNfcWarning;
    this.llWarning = llWarning;
    this.locationServicesWarning = locationServicesWarning;
    this.rvHidKeys = rvHidKeys;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater in every case, so parent only lends layout params. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_hid_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidKeysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Uses the same R.id.btn_register as the registration binding; each search is confined to
      // this root's own tree, so the shared id does not clash.
      id = R.id.btn_register;
      CustomMaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cardsWarning;
      CustomCardView cardsWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardsWarning == null) {
        break missingId;
      }

      // Each lookup searches the root's whole subtree. So the card's heading and text are found
      // from the root wherever they sit, not only as direct children of the card.
      id = R.id.cardsWarningHeading;
      CustomTextView cardsWarningHeading = ViewBindings.findChildViewById(rootView, id);
      if (cardsWarningHeading == null) {
        break missingId;
      }

      id = R.id.cardsWarningText;
      CustomTextView cardsWarningText = ViewBindings.findChildViewById(rootView, id);
      if (cardsWarningText == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // The four InfoLabelView warnings are each required. A layout variant without any one of
      // them stops here with that view's id, even if the rest are present.
      id = R.id.cvBleWarning;
      InfoLabelView cvBleWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvBleWarning == null) {
        break missingId;
      }

      id = R.id.cvLocationPermissionWarning;
      InfoLabelView cvLocationPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationPermissionWarning == null) {
        break missingId;
      }

      id = R.id.cvNfcWarning;
      InfoLabelView cvNfcWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvNfcWarning == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.locationServicesWarning;
      InfoLabelView locationServicesWarning = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesWarning == null) {
        break missingId;
      }

      id = R.id.rv_hid_keys;
      CustomRecyclerView rvHidKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvHidKeys == null) {
        break missingId;
      }

      // The root must be a CustomLinearLayout for this cast; any other root class raises
      // ClassCastException.
      return new FragmentHidKeysBinding((CustomLinearLayout) rootView, btnRegister, cardsWarning,
          cardsWarningHeading, cardsWarningText, cbreToolbarView, cvBleWarning,
          cvLocationPermissionWarning, cvNfcWarning, llWarning, locationServicesWarning, rvHidKeys);
    }
    // Example: if cvNfcWarning is absent, the first seven lookups succeed and id is
    // R.id.cvNfcWarning. The message ends in id/cvNfcWarning, and llWarning,
    // locationServicesWarning and rvHidKeys are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
