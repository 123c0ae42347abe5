/*
 * Binds the loading-bay request form layout to typed view references. inflate builds the tree from
 * R.layout.fragment_loading_bay_request and hands it to bind, which looks up twenty-three required
 * child views by id and throws as soon as one is absent. Only a fully successful bind reaches the
 * private constructor, so a returned instance always holds non-null views that stay fixed for its
 * life. Callers keep the instance, reach the form fields, info rows, labels and submit button
 * through its public final fields, and use getRoot to get the LinearLayout that holds them all.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

/**
 * Every field is final and assigned once, and the constructor is private, so instances come only
 * from bind, either directly or through inflate.
 */
public final class FragmentLoadingBayRequestBinding implements ViewBinding {
    /**
     * bind casts the view it is given to LinearLayout, so a root of any other class fails there
     * with a ClassCastException instead of later.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is a view found among rootView's descendants by a matching id, and
     * bind guarantees that none of them is null.
     */
    @NonNull
    public final DateFormFieldView accessDateField;

    @NonNull
    public final SelectionFormFieldView arrivalTimeField;

    @NonNull
    public final InfoLabelView arrivalTimeInfo;

    @NonNull
    public final SelectionFormFieldView buildingField;

    @NonNull
    public final HeaderWithIconView buildingInfoRow;

    @NonNull
    public final CbreToolbar cbreToolbarView;

    @NonNull
    public final MultiLineTextFormFieldView commentsField;

    @NonNull
    public final SingleLineTextFormFieldView companyField;

    @NonNull
    public final CustomTextView descriptionHeader;

    @NonNull
    public final CustomTextView descriptionLabel;

    /**
     * Held as a plain View, so only View methods are available here without a cast, and bind
     * accepts a view of any class under this id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final SelectionFormFieldView floorNumberField;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final HeaderWithIconView heightLimitRow;

    @NonNull
    public final AdjustableImageHeaderView imageHeaderView;

    @NonNull
    public final HeaderWithIconView openingHoursRow;

    @NonNull
    public final SingleLineTextFormFieldView registrationNumberField;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ListSectionHeaderView sectionHeaderView;

    @NonNull
    public final SingleLineTextFormFieldView shopNumberField;

    @NonNull
    public final CustomMaterialButton submitBtn;

    @NonNull
    public final SelectionFormFieldView vehicleDetailsField;

    @NonNull
    public final InfoLabelView warningLabelView;

    /**
     * Only reached from bind after every lookup has succeeded; it stores the references without
     * checking them, so the non-null promise of the fields rests entirely on bind.
     */
    private FragmentLoadingBayRequestBinding(@NonNull LinearLayout rootView,
            @NonNull DateFormFieldView accessDateField,
            @NonNull SelectionFormFieldView arrivalTimeField,
            @NonNull InfoLabelView arrivalTimeInfo,
            @NonNull SelectionFormFieldView buildingField,
            @NonNull HeaderWithIconView buildingInfoRow, @NonNull CbreToolbar cbreToolbarView,
            @NonNull MultiLineTextFormFieldView commentsField,
            @NonNull SingleLineTextFormFieldView companyField,
            @NonNull CustomTextView descriptionHeader, @NonNull CustomTextView descriptionLabel,
            @NonNull View divider, @NonNull SelectionFormFieldView floorNumberField,
            @NonNull LinearLayout formContainer, @NonNull HeaderWithIconView heightLimitRow,
            @NonNull AdjustableImageHeaderView imageHeaderView,
            @NonNull HeaderWithIconView openingHoursRow,
            @NonNull SingleLineTextFormFieldView registrationNumberField,
            @NonNull ScrollView scrollView, @NonNull ListSectionHeaderView sectionHeaderView,
            @NonNull SingleLineTextFormFieldView shopNumberField,
            @NonNull CustomMaterialButton submitBtn,
            @NonNull SelectionFormFieldView vehicleDetailsField,
            @NonNull InfoLabelView warningLabelView) {
        this.rootView = rootView;
        this.accessDateField = accessDateField;
        this.arrivalTimeField = arrivalTimeField;
        this.arrivalTimeInfo = arrivalTimeInfo;
        this.buildingField = buildingField;
        this.buildingInfoRow = buildingInfoRow;
        this.cbreToolbarView = cbreToolbarView;
        this.commentsField = commentsField;
        this.companyField = companyField;
        this.descriptionHeader = descriptionHeader;
        this.descriptionLabel = descriptionLabel;
        this.divider = divider;
        this.floorNumberField = floorNumberField;
        this.formContainer = formContainer;
        this.heightLimitRow = heightLimitRow;
        this.imageHeaderView = imageHeaderView;
        this.openingHoursRow = openingHoursRow;
        this.registrationNumberField = registrationNumberField;
        this.scrollView = scrollView;
        this.sectionHeaderView = sectionHeaderView;
        this.shopNumberField = shopNumberField;
        this.submitBtn = submitBtn;
        this.vehicleDetailsField = vehicleDetailsField;
        this.warningLabelView = warningLabelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the layout's root have no container to
        // be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; a non-null parent only supplies the
        // layout parameters for the root.
        View root = inflater.inflate(R.layout.fragment_loading_bay_request, parent, false);
        // Attachment is done by hand after inflation, so attachToParent set to true with a null
        // parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a required view is missing the exception is thrown
        // with the root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentLoadingBayRequestBinding bind(@NonNull View rootView) {
        // On a missing child, leave the block with its id still held in "id".
        int id;
        // If several views are absent, only the first one in this order is reported; the order
        // follows the field names alphabetically, so fixing one missing id can reveal the next.
        missingId: {
            id = R.id.accessDateField;
            // The result is cast to the declared type at this assignment, so a view that has this
            // id but a different class fails with a ClassCastException rather than a null check.
            DateFormFieldView accessDateField = ViewBindings.findChildViewById(rootView, id);
            if (accessDateField == null) {
                break missingId;
            }

            id = R.id.arrivalTimeField;
            SelectionFormFieldView arrivalTimeField = ViewBindings.findChildViewById(rootView, id);
            if (arrivalTimeField == null) {
                break missingId;
            }

            id = R.id.arrivalTimeInfo;
            InfoLabelView arrivalTimeInfo = ViewBindings.findChildViewById(rootView, id);
            if (arrivalTimeInfo == null) {
                break missingId;
            }

            id = R.id.buildingField;
            SelectionFormFieldView buildingField = ViewBindings.findChildViewById(rootView, id);
            if (buildingField == null) {
                break missingId;
            }

            id = R.id.buildingInfoRow;
            HeaderWithIconView buildingInfoRow = ViewBindings.findChildViewById(rootView, id);
            if (buildingInfoRow == null) {
                break missingId;
            }

            id = R.id.cbre_toolbar_view;
            CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (cbreToolbarView == null) {
                break missingId;
            }

            id = R.id.commentsField;
            MultiLineTextFormFieldView commentsField = ViewBindings.findChildViewById(rootView, id);
            if (commentsField == null) {
                break missingId;
            }

            id = R.id.companyField;
            SingleLineTextFormFieldView companyField = ViewBindings.findChildViewById(rootView, id);
            if (companyField == null) {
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
            // Declared as View, so unlike the other lookups this one cannot fail on class, only on
            // absence.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.floorNumberField;
            SelectionFormFieldView floorNumberField = ViewBindings.findChildViewById(rootView, id);
            if (floorNumberField == null) {
                break missingId;
            }

            id = R.id.formContainer;
            LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.heightLimitRow;
            HeaderWithIconView heightLimitRow = ViewBindings.findChildViewById(rootView, id);
            if (heightLimitRow == null) {
                break missingId;
            }

            id = R.id.imageHeaderView;
            AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (imageHeaderView == null) {
                break missingId;
            }

            id = R.id.openingHoursRow;
            HeaderWithIconView openingHoursRow = ViewBindings.findChildViewById(rootView, id);
            if (openingHoursRow == null) {
                break missingId;
            }

            id = R.id.registrationNumberField;
            SingleLineTextFormFieldView registrationNumberField = ViewBindings.findChildViewById(rootView, id);
            if (registrationNumberField == null) {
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

            id = R.id.shopNumberField;
            SingleLineTextFormFieldView shopNumberField = ViewBindings.findChildViewById(rootView, id);
            if (shopNumberField == null) {
                break missingId;
            }

            id = R.id.submitBtn;
            CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.vehicleDetailsField;
            SelectionFormFieldView vehicleDetailsField = ViewBindings.findChildViewById(rootView, id);
            if (vehicleDetailsField == null) {
                break missingId;
            }

            id = R.id.warningLabelView;
            InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
            if (warningLabelView == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups returned non-null; rootView is cast here,
            // after the children have been found, so a root of the wrong class is reported only
            // when every child is present.
            return new FragmentLoadingBayRequestBinding((LinearLayout) rootView, accessDateField,
                    arrivalTimeField, arrivalTimeInfo, buildingField, buildingInfoRow,
                    cbreToolbarView, commentsField, companyField, descriptionHeader, descriptionLabel,
                    divider, floorNumberField, formContainer, heightLimitRow, imageHeaderView,
                    openingHoursRow, registrationNumberField, scrollView, sectionHeaderView,
                    shopNumberField, submitBtn, vehicleDetailsField, warningLabelView);
        }
        // getResourceName turns the numeric id left in id into its package:type/name form so the
        // message names the view. For example, a layout missing warningLabelView yields a message
        // ending in ":id/warningLabelView".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
