/*
 * Binds the views of the fragment_vms_request layout to typed public fields, so callers reach each
 * child without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up twenty-two required children by id in a fixed order and hands them, with the
 * root, to the private constructor. The first lookup that returns null ends the sequence, and bind
 * throws a NullPointerException naming that id, so an instance exists only when every field is
 * set. The root must be a LinearLayout because bind casts it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView;
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.TimeFormFieldView;
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView;

public final class FragmentVmsRequestBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is the same View object that bind received, cast to
   * LinearLayout, and it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateTimeInputView arrivalField;

  @NonNull
  public final HeaderWithIconView availableHoursRow;

  @NonNull
  public final HeaderWithIconView buildingInfoRow;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView descriptionHeader;

  @NonNull
  public final CustomTextView descriptionLabel;

  /**
   * Typed as plain View, so a view of any class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SelectionFormFieldView floorNumberField;

  @NonNull
  public final AdjustableImageHeaderView imageHeader;

  @NonNull
  public final DateTimeInputView multiDepartureField;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ListSectionHeaderView sectionHeaderView;

  @NonNull
  public final InfoLabelView selectedFloorsInfo;

  @NonNull
  public final TimeFormFieldView singleDepartureField;

  @NonNull
  public final FooterButton submitBtn;

  @NonNull
  public final LinearLayout termsContainer;

  @NonNull
  public final InfoLabelView termsErrorView;

  @NonNull
  public final CustomTextView termsLabel;

  @NonNull
  public final CustomCheckBox termsView;

  @NonNull
  public final RadioFormFieldView visitTypeField;

  @NonNull
  public final VisitorDetailsView visitorDetailsView;

  /**
   * Only bind calls this constructor, with arguments in the same order as the lookups. Several
   * parameters share a type (two DateTimeInputView, two HeaderWithIconView, two InfoLabelView, two
   * LinearLayout and three CustomTextView), so swapping two of them would still compile but would
   * wire the wrong view to a field.
   */
  private FragmentVmsRequestBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimeInputView arrivalField, @NonNull HeaderWithIconView availableHoursRow,
      @NonNull HeaderWithIconView buildingInfoRow, @NonNull CbreToolbar cbreToolbarView,
      @NonNull LinearLayout container, @NonNull CustomTextView descriptionHeader,
      @NonNull CustomTextView descriptionLabel, @NonNull View divider,
      @NonNull SelectionFormFieldView floorNumberField,
      @NonNull AdjustableImageHeaderView imageHeader,
      @NonNull DateTimeInputView multiDepartureField, @NonNull ScrollView scrollView,
      @NonNull ListSectionHeaderView sectionHeaderView, @NonNull InfoLabelView selectedFloorsInfo,
      @NonNull TimeFormFieldView singleDepartureField, @NonNull FooterButton submitBtn,
      @NonNull LinearLayout termsContainer, @NonNull InfoLabelView termsErrorView,
      @NonNull CustomTextView termsLabel, @NonNull CustomCheckBox termsView,
      @NonNull RadioFormFieldView visitTypeField, @NonNull VisitorDetailsView visitorDetailsView) {
    this.rootView = rootView;
    this.arrivalField = arrivalField;
    this.availableHoursRow = availableHoursRow;
    this.buildingInfoRow = buildingInfoRow;
    this.cbreToolbarView = cbreToolbarView;
    this.container = container;
    this.descriptionHeader = descriptionHeader;
    this.descriptionLabel = descriptionLabel;
    this.divider = divider;
    this.floorNumberField = floorNumberField;
    this.imageHeader = imageHeader;
    this.multiDepartureField = multiDepartureField;
    this.scrollView = scrollView;
    this.sectionHeaderView = sectionHeaderView;
    this.selectedFloorsInfo = selectedFloorsInfo;
    this.singleDepartureField = singleDepartureField;
    this.submitBtn = submitBtn;
    this.termsContainer = termsContainer;
    this.termsErrorView = termsErrorView;
    this.termsLabel = termsLabel;
    this.termsView = termsView;
    this.visitTypeField = visitTypeField;
    this.visitorDetailsView = visitorDetailsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root
    // type without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentVmsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no LayoutParams from a parent and is attached
    // nowhere, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked to attach. The parent then only
    // supplies LayoutParams, and inflate returns the layout's own root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_vms_request, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing view throws while the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVmsRequestBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // id is assigned before each lookup, so at a break it names the view that failed. Only the
      // first missing view is reported: if both termsLabel and termsView are absent, the message
      // names termsLabel.
      id = R.id.arrivalField;
      // findChildViewById searches the root's descendants, not rootView itself. The generic result
      // is cast to the local's declared type, so a view of the wrong class under this id throws
      // ClassCastException here.
      DateTimeInputView arrivalField = ViewBindings.findChildViewById(rootView, id);
      if (arrivalField == null) {
        break missingId;
      }

      id = R.id.availableHoursRow;
      HeaderWithIconView availableHoursRow = ViewBindings.findChildViewById(rootView, id);
      if (availableHoursRow == null) {
        break missingId;
      }

      id = R.id.buildingInfoRow;
      HeaderWithIconView buildingInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (buildingInfoRow == null) {
        break missingId;
      }

      // The id is snake_case while the field is cbreToolbarView, so a search for the field name
      // will not find this id in the layout.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.descriptionHeader;
      CustomTextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.floorNumberField;
      SelectionFormFieldView floorNumberField = ViewBindings.findChildViewById(rootView, id);
      if (floorNumberField == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      AdjustableImageHeaderView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.multiDepartureField;
      DateTimeInputView multiDepartureField = ViewBindings.findChildViewById(rootView, id);
      if (multiDepartureField == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionHeaderView;
      ListSectionHeaderView sectionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderView == null) {
        break missingId;
      }

      id = R.id.selectedFloorsInfo;
      InfoLabelView selectedFloorsInfo = ViewBindings.findChildViewById(rootView, id);
      if (selectedFloorsInfo == null) {
        break missingId;
      }

      id = R.id.singleDepartureField;
      TimeFormFieldView singleDepartureField = ViewBindings.findChildViewById(rootView, id);
      if (singleDepartureField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      FooterButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.termsContainer;
      LinearLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.termsErrorView;
      InfoLabelView termsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (termsErrorView == null) {
        break missingId;
      }

      id = R.id.termsLabel;
      CustomTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.termsView;
      CustomCheckBox termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.visitTypeField;
      RadioFormFieldView visitTypeField = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeField == null) {
        break missingId;
      }

      id = R.id.visitorDetailsView;
      VisitorDetailsView visitorDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (visitorDetailsView == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The LinearLayout cast is checked last,
      // so a root of another type throws ClassCastException even when every child is present.
      return new FragmentVmsRequestBinding((LinearLayout) rootView, arrivalField,
          availableHoursRow, buildingInfoRow, cbreToolbarView, container, descriptionHeader,
          descriptionLabel, divider, floorNumberField, imageHeader, multiDepartureField, scrollView,
          sectionHeaderView, selectedFloorsInfo, singleDepartureField, submitBtn, termsContainer,
          termsErrorView, termsLabel, termsView, visitTypeField, visitorDetailsView);
    }
    // getResourceName turns the int id into its package:type/entry form. For the arrivalField id,
    // the name ends in id/arrivalField, which makes the message readable instead of showing a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try. Removing any of these ids from the layout
    // makes every bind of it fail here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
