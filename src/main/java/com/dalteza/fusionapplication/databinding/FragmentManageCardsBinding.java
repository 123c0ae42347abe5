/*
 * Binds the manage-cards layout, whose root is a CustomLinearLayout, to its three required
 * children: an add-card footer button, a content view and the toolbar. inflate builds the tree
 * from R.layout.fragment_manage_cards and hands it to bind. bind checks the children in a fixed
 * order and throws a NullPointerException naming the first missing id, so any binding it returns
 * holds three non-null views that never change.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentManageCardsBinding implements ViewBinding {
    /**
     * Typed as the custom layout so that getRoot can return it without a cast; bind's cast fails
     * with a ClassCastException for a root of any other class.
     */
    @NonNull
    private final CustomLinearLayout rootView;

    @NonNull
    public final FooterButton addCardBtn;

    @NonNull
    public final ContentView cardsContentView;

    @NonNull
    public final CbreToolbar cbreToolbarView;

    private FragmentManageCardsBinding(@NonNull CustomLinearLayout rootView,
            @NonNull FooterButton addCardBtn, @NonNull ContentView cardsContentView,
            @NonNull CbreToolbar cbreToolbarView) {
        this.rootView = rootView;
        this.addCardBtn = addCardBtn;
        this.cardsContentView = cardsContentView;
        this.cbreToolbarView = cbreToolbarView;
    }

    @Override
    @NonNull
    public CustomLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManageCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageCardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; attachToParent set to true with a null
        // parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_manage_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManageCardsBinding bind(@NonNull View rootView) {
        // On a missing child, leave the block with its id still held in "id".
        int id;
        // The id is set before each search, so on a break it names the missing view; with
        // addCardBtn absent, the message ends in ":id/addCardBtn".
        missingId: {
            id = R.id.addCardBtn;
            FooterButton addCardBtn = ViewBindings.findChildViewById(rootView, id);
            if (addCardBtn == null) {
                break missingId;
            }

            id = R.id.cardsContentView;
            ContentView cardsContentView = ViewBindings.findChildViewById(rootView, id);
            if (cardsContentView == null) {
                break missingId;
            }

            id = R.id.cbre_toolbar_view;
            CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (cbreToolbarView == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed, so every argument is non-null.
            return new FragmentManageCardsBinding((CustomLinearLayout) rootView, addCardBtn,
                    cardsContentView, cbreToolbarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
