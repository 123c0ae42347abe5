package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding for the row_menu.xml layout file.
 */
public final class RowMenuBinding implements ViewBinding {
    // The root view of the layout
    @NonNull
    private final RelativeLayout rootView;

    // The main layout of the row_menu.xml file
    @NonNull
    public final RelativeLayout cvMain;

    // The badge positioner view
    @NonNull
    public final Space badgePositioner;

    // The inner layout of the row_menu.xml file
    @NonNull
    public final LinearLayout llInner;

    // The menu tile icon view
    @NonNull
    public final ImageView menuTileIcon;

    // The menu tile text view
    @NonNull
    public final CustomTextView menuTileText;

    // The badge text view
    @NonNull
    public final CustomTextView tvBadge;

    /**
     * Constructor for the RowMenuBinding class.
     *
     * @param rootView        The root view of the layout
     * @param badgePositioner The badge positioner view
     * @param cvMain          The main layout of the row_menu.xml file
     * @param llInner         The inner layout of the row_menu.xml file
     * @param menuTileIcon    The menu tile icon view
     * @param menuTileText    The menu tile text view
     * @param tvBadge         The badge text view
     */
    private RowMenuBinding(@NonNull final RelativeLayout rootView,
                           @NonNull final Space badgePositioner,
                           @NonNull final RelativeLayout cvMain,
                           @NonNull final LinearLayout llInner,
                           @NonNull final ImageView menuTileIcon,
                           @NonNull final CustomTextView menuTileText,
                           @NonNull final CustomTextView tvBadge) {
        this.rootView = rootView;
        this.badgePositioner = badgePositioner;
        // bind passes the same RelativeLayout for both rootView and cvMain, so these two fields
        // always refer to one object.
        this.cvMain = cvMain;
        this.llInner = llInner;
        this.menuTileIcon = menuTileIcon;
        this.menuTileText = menuTileText;
        this.tvBadge = tvBadge;
    }

    // Return the root view of the layout
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the row_menu layout and binds it.
     *
     * @param inflater The inflater used to inflate the layout
     * @return The binding for the inflated layout
     */
    @NonNull
    public static RowMenuBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, layout params written on the root tag in row_menu.xml are not applied,
        // and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the row_menu layout and binds it.
     *
     * @param inflater The inflater used to inflate the layout
     * @param parent   The parent view of the layout
     * @param attachToParent Whether the layout should be attached to the parent view
     * @return The binding for the inflated layout
     */
    @NonNull
    public static RowMenuBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated row rather than the parent. The
        // parent still supplies the root's layout params, and attaching is done by hand below.
        final View root = inflater.inflate(R.layout.row_menu, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated row_menu root. Children are looked up in a fixed order, and the
     * first one not found ends the lookup with a NullPointerException naming its resource. The
     * root must be a RelativeLayout or the cast throws ClassCastException.
     */
    @NonNull
    public static RowMenuBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            final Space badgePositioner = ViewBindings.findChildViewById(rootView, R.id.badgePositioner);
            if (badgePositioner == null) {
                id = R.id.badgePositioner;
                break missingId;
            }
            // The root itself serves as cvMain. This cast runs only after badgePositioner is
            // found, so a missing badgePositioner is reported before a root of the wrong type.
            final RelativeLayout cvMain = (RelativeLayout) rootView;
            final LinearLayout llInner = ViewBindings.findChildViewById(rootView, R.id.ll_inner);
            if (llInner == null) {
                id = R.id.ll_inner;
                break missingId;
            }
            final ImageView menuTileIcon = ViewBindings.findChildViewById(rootView, R.id.menu_tile_icon);
            if (menuTileIcon == null) {
                id = R.id.menu_tile_icon;
                break missingId;
            }
            final CustomTextView menuTileText = ViewBindings.findChildViewById(rootView, R.id.menuTileText);
            if (menuTileText == null) {
                id = R.id.menuTileText;
                break missingId;
            }
            final CustomTextView tvBadge = ViewBindings.findChildViewById(rootView, R.id.tvBadge);
            if (tvBadge == null) {
                id = R.id.tvBadge;
                break missingId;
            }
            // cvMain appears twice: once as the root and once as the cvMain field.
            return new RowMenuBinding(cvMain, badgePositioner, cvMain, llInner, menuTileIcon, menuTileText, tvBadge);
        }
        final String msg = "Missing required view with ID: ";
        // getResourceName turns the int id into its readable resource name for the message.
        throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
    }
}
