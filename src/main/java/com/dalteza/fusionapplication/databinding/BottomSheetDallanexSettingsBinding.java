/*
 * Looks up the views of the bottom_sheet_dallanex_settings layout by id and holds each in a public
 * final field, so callers reach widgets without their own findViewById calls. Control runs one
 * way. Either inflate overload builds the view tree and passes its root to bind, which resolves
 * every id in a fixed order and then hands all views to the private constructor. No state is
 * shared beyond the fields of each instance, and those never change after construction. If any id
 * is absent from the tree, bind throws a NullPointerException naming that id, and no instance is
 * made.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomSwitchView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class BottomSheetDallanexSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. It must be a
   * CoordinatorLayout, since bind casts to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Three CustomMaterialButton fields, set from the ids of the same names; this class attaches no
   * click listener to any of them.
   */
  @NonNull
  public final CustomMaterialButton btnDone;

  @NonNull
  public final CustomMaterialButton btnFeedback;

  @NonNull
  public final CustomMaterialButton btnResetPin;

  /**
   * Seven CheckBox fields, one per weekday suffix from Mon to Sun, each bound from the id with the
   * same name; the binding never reads or sets their checked state.
   */
  @NonNull
  public final CheckBox chkWorkDaysFri;

  @NonNull
  public final CheckBox chkWorkDaysMon;

  @NonNull
  public final CheckBox chkWorkDaysSat;

  @NonNull
  public final CheckBox chkWorkDaysSun;

  @NonNull
  public final CheckBox chkWorkDaysThu;

  @NonNull
  public final CheckBox chkWorkDaysTue;

  @NonNull
  public final CheckBox chkWorkDaysWed;

  /**
   * editFinishTime and editStartTime are typed CustomTextView, so callers get only what that view
   * class offers.
   */
  @NonNull
  public final CustomTextView editFinishTime;

  @NonNull
  public final CustomTextView editStartTime;

  @NonNull
  public final InfoLabelView phoneDisabled;

  @NonNull
  public final ImageView seekBarMidPoint;

  /**
   * The seek bar and the ImageView above it are bound as plain widgets; no range, progress or
   * listener is set on them here.
   */
  @NonNull
  public final AppCompatSeekBar seekBarRange;

  /**
   * Six markers typed as plain View, so any view class in the layout matches and callers get only
   * View methods. They are numbered 1 to 6 and bound in that order.
   */
  @NonNull
  public final View seekBarStepper1;

  @NonNull
  public final View seekBarStepper2;

  @NonNull
  public final View seekBarStepper3;

  @NonNull
  public final View seekBarStepper4;

  @NonNull
  public final View seekBarStepper5;

  @NonNull
  public final View seekBarStepper6;

  /**
   * Found by id like every other field, so this FrameLayout may sit at any depth below the root,
   * not only as a direct child.
   */
  @NonNull
  public final FrameLayout seekDoorRange;

  @NonNull
  public final CustomSwitchView switchSound;

  @NonNull
  public final CustomSwitchView switchVibrate;

  /**
   * Ten CustomTextView fields from txtFar to txtWorkHours. txtFinishtime keeps its lower-case t,
   * matching R.id.txtFinishtime exactly.
   */
  @NonNull
  public final CustomTextView txtFar;

  @NonNull
  public final CustomTextView txtFinishtime;

  @NonNull
  public final CustomTextView txtNear;

  @NonNull
  public final CustomTextView txtNormal;

  @NonNull
  public final CustomTextView txtSound;

  @NonNull
  public final CustomTextView txtStartTime;

  @NonNull
  public final CustomTextView txtUnlockDoorRange;

  @NonNull
  public final CustomTextView txtVibrate;

  @NonNull
  public final CustomTextView txtWorkDays;

  @NonNull
  public final CustomTextView txtWorkHours;

  /**
   * Private, so bind is the only way in. It takes the views in field order and stores them without
   * checks, relying on bind to have rejected nulls.
   */
  private BottomSheetDallanexSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomMaterialButton btnDone, @NonNull CustomMaterialButton btnFeedback,
      @NonNull CustomMaterialButton btnResetPin, @NonNull CheckBox chkWorkDaysFri,
      @NonNull CheckBox chkWorkDaysMon, @NonNull CheckBox chkWorkDaysSat,
      @NonNull CheckBox chkWorkDaysSun, @NonNull CheckBox chkWorkDaysThu,
      @NonNull CheckBox chkWorkDaysTue, @NonNull CheckBox chkWorkDaysWed,
      @NonNull CustomTextView editFinishTime, @NonNull CustomTextView editStartTime,
      @NonNull InfoLabelView phoneDisabled, @NonNull ImageView seekBarMidPoint,
      @NonNull AppCompatSeekBar seekBarRange, @NonNull View seekBarStepper1,
      @NonNull View seekBarStepper2, @NonNull View seekBarStepper3, @NonNull View seekBarStepper4,
      @NonNull View seekBarStepper5, @NonNull View seekBarStepper6,
      @NonNull FrameLayout seekDoorRange, @NonNull CustomSwitchView switchSound,
      @NonNull CustomSwitchView switchVibrate, @NonNull CustomTextView txtFar,
      @NonNull CustomTextView txtFinishtime, @NonNull CustomTextView txtNear,
      @NonNull CustomTextView txtNormal, @NonNull CustomTextView txtSound,
      @NonNull CustomTextView txtStartTime, @NonNull CustomTextView txtUnlockDoorRange,
      @NonNull CustomTextView txtVibrate, @NonNull CustomTextView txtWorkDays,
      @NonNull CustomTextView txtWorkHours) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnFeedback = btnFeedback;
    this.btnResetPin = btnResetPin;
    this.chkWorkDaysFri = chkWorkDaysFri;
    this.chkWorkDaysMon = chkWorkDaysMon;
    this.chkWorkDaysSat = chkWorkDaysSat;
    this.chkWorkDaysSun = chkWorkDaysSun;
    this.chkWorkDaysThu = chkWorkDaysThu;
    this.chkWorkDaysTue = chkWorkDaysTue;
    this.chkWorkDaysWed = chkWorkDaysWed;
    this.editFinishTime = editFinishTime;
    this.editStartTime = editStartTime;
    this.phoneDisabled = phoneDisabled;
    this.seekBarMidPoint = seekBarMidPoint;
    this.seekBarRange = seekBarRange;
    this.seekBarStepper1 = seekBarStepper1;
    this.seekBarStepper2 = seekBarStepper2;
    this.seekBarStepper3 = seekBarStepper3;
    this.seekBarStepper4 = seekBarStepper4;
    this.seekBarStepper5 = seekBarStepper5;
    this.seekBarStepper6 = seekBarStepper6;
    this.seekDoorRange = seekDoorRange;
    this.switchSound = switchSound;
    this.switchVibrate = switchVibrate;
    this.txtFar = txtFar;
    this.txtFinishtime = txtFinishtime;
    this.txtNear = txtNear;
    this.txtNormal = txtNormal;
    this.txtSound = txtSound;
    this.txtStartTime = txtStartTime;
    this.txtUnlockDoorRange = txtUnlockDoorRange;
    this.txtVibrate = txtVibrate;
    this.txtWorkDays = txtWorkDays;
    this.txtWorkHours = txtWorkHours;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, so callers can use
   * the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. With a null parent, LayoutInflater
   * ignores the layout_ attributes on the layout's root element.
   */
  @NonNull
  public static BottomSheetDallanexSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDallanexSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent still supplies layout
    // params for the root, but LayoutInflater then returns the inflated root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.bottom_sheet_dallanex_settings, parent, false);
    // Attaching is done by hand instead. Passing true requires a non-null parent, because addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a CoordinatorLayout root with all 34 bound ids among its descendants. It works equally
   * on a view inflated elsewhere.
   */
  @NonNull
  public static BottomSheetDallanexSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block replaces early returns: a failed lookup breaks out to the code after the
    // block, with id still set to the failed lookup.
    missingId: {
      id = R.id.btnDone;
      // findChildViewById returns null when no descendant has that id. Its generic result is cast
      // on assignment, so a view of another class under this id throws ClassCastException instead
      // of breaking out.
      CustomMaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      CustomMaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnResetPin;
      CustomMaterialButton btnResetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPin == null) {
        break missingId;
      }

      // Lookups run in field order, so only the first missing id is reported. For example, with
      // chkWorkDaysSat and txtFar both absent, the break happens at chkWorkDaysSat, id still holds
      // R.id.chkWorkDaysSat, and txtFar is never searched.
      id = R.id.chkWorkDaysFri;
      CheckBox chkWorkDaysFri = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysFri == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysMon;
      CheckBox chkWorkDaysMon = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysMon == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysSat;
      CheckBox chkWorkDaysSat = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysSat == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysSun;
      CheckBox chkWorkDaysSun = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysSun == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysThu;
      CheckBox chkWorkDaysThu = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysThu == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysTue;
      CheckBox chkWorkDaysTue = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysTue == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysWed;
      CheckBox chkWorkDaysWed = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysWed == null) {
        break missingId;
      }

      id = R.id.editFinishTime;
      CustomTextView editFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (editFinishTime == null) {
        break missingId;
      }

      id = R.id.editStartTime;
      CustomTextView editStartTime = ViewBindings.findChildViewById(rootView, id);
      if (editStartTime == null) {
        break missingId;
      }

      id = R.id.phoneDisabled;
      InfoLabelView phoneDisabled = ViewBindings.findChildViewById(rootView, id);
      if (phoneDisabled == null) {
        break missingId;
      }

      id = R.id.seekBarMidPoint;
      ImageView seekBarMidPoint = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMidPoint == null) {
        break missingId;
      }

      id = R.id.seekBarRange;
      AppCompatSeekBar seekBarRange = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRange == null) {
        break missingId;
      }

      id = R.id.seekBarStepper1;
      View seekBarStepper1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper1 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper2;
      View seekBarStepper2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper2 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper3;
      View seekBarStepper3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper3 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper4;
      View seekBarStepper4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper4 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper5;
      View seekBarStepper5 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper5 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper6;
      View seekBarStepper6 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper6 == null) {
        break missingId;
      }

      id = R.id.seekDoorRange;
      FrameLayout seekDoorRange = ViewBindings.findChildViewById(rootView, id);
      if (seekDoorRange == null) {
        break missingId;
      }

      id = R.id.switchSound;
      CustomSwitchView switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchVibrate;
      CustomSwitchView switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.txtFar;
      CustomTextView txtFar = ViewBindings.findChildViewById(rootView, id);
      if (txtFar == null) {
        break missingId;
      }

      id = R.id.txtFinishtime;
      CustomTextView txtFinishtime = ViewBindings.findChildViewById(rootView, id);
      if (txtFinishtime == null) {
        break missingId;
      }

      id = R.id.txtNear;
      CustomTextView txtNear = ViewBindings.findChildViewById(rootView, id);
      if (txtNear == null) {
        break missingId;
      }

      id = R.id.txtNormal;
      CustomTextView txtNormal = ViewBindings.findChildViewById(rootView, id);
      if (txtNormal == null) {
        break missingId;
      }

      id = R.id.txtSound;
      CustomTextView txtSound = ViewBindings.findChildViewById(rootView, id);
      if (txtSound == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      CustomTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txtUnlockDoorRange;
      CustomTextView txtUnlockDoorRange = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockDoorRange == null) {
        break missingId;
      }

      id = R.id.txtVibrate;
      CustomTextView txtVibrate = ViewBindings.findChildViewById(rootView, id);
      if (txtVibrate == null) {
        break missingId;
      }

      id = R.id.txtWorkDays;
      CustomTextView txtWorkDays = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkDays == null) {
        break missingId;
      }

      id = R.id.txtWorkHours;
      CustomTextView txtWorkHours = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkHours == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast last, so a root of the
      // wrong type fails with ClassCastException even though every child view was found.
      return new BottomSheetDallanexSettingsBinding((CoordinatorLayout) rootView, btnDone, btnFeedback,
          btnResetPin, chkWorkDaysFri, chkWorkDaysMon, chkWorkDaysSat, chkWorkDaysSun, chkWorkDaysThu,
          chkWorkDaysTue, chkWorkDaysWed, editFinishTime, editStartTime, phoneDisabled, seekBarMidPoint,
          seekBarRange, seekBarStepper1, seekBarStepper2, seekBarStepper3, seekBarStepper4,
          seekBarStepper5, seekBarStepper6, seekDoorRange, switchSound, switchVibrate, txtFar,
          txtFinishtime, txtNear, txtNormal, txtSound, txtStartTime, txtUnlockDoorRange, txtVibrate,
          txtWorkDays, txtWorkHours);
    }
    // Reached only through a break, so id is that of the first missing view; getResourceName turns
    // it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return of bind and both inflate
    // methods true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
