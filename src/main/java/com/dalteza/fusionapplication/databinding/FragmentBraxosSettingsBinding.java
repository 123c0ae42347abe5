/*
 * Binds the fragment_braxos_settings layout, whose LinearLayout root holds three
 * BraxosSettingAccordion sections, a toolbar and a NestedScrollView. Both inflate overloads funnel
 * into bind. bind resolves the five children in a fixed order and either returns a fully populated
 * binding or throws, naming the first absent id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.feature.braxos.settings.BraxosSettingAccordion;

public final class FragmentBraxosSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BraxosSettingAccordion braxosContactSupport;

  @NonNull
  public final BraxosSettingAccordion braxosLinkAccount;

  @NonNull
  public final BraxosSettingAccordion braxosMyAccount;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this, after all five views resolved, so no field is ever null.
   */
  private FragmentBraxosSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull BraxosSettingAccordion braxosContactSupport,
      @NonNull BraxosSettingAccordion braxosLinkAccount,
      @NonNull BraxosSettingAccordion braxosMyAccount, @NonNull CbreToolbar cbreToolbarView,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.braxosContactSupport = braxosContactSupport;
    this.braxosLinkAccount = braxosLinkAccount;
    this.braxosMyAccount = braxosMyAccount;
    this.cbreToolbarView = cbreToolbarView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraxosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only shapes the root's layout parameters during inflation.
   * Attaching happens separately through addView, and only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentBraxosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_braxos_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraxosSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.braxos_contact_support;
      BraxosSettingAccordion braxosContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (braxosContactSupport == null) {
        break missingId;
      }

      id = R.id.braxos_link_account;
      BraxosSettingAccordion braxosLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (braxosLinkAccount == null) {
        break missingId;
      }

      id = R.id.braxos_my_account;
      BraxosSettingAccordion braxosMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (braxosMyAccount == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // This layout's scroll container is looked up as scroll_view, not the scrollView id used by
      // the PIN binding, so a layout naming it scrollView would fail here.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A tree rooted in any other type makes the cast throw
      // ClassCastException instead of the missing-view exception below.
      return new FragmentBraxosSettingsBinding((LinearLayout) rootView, braxosContactSupport,
          braxosLinkAccount, braxosMyAccount, cbreToolbarView, scrollView);
    }
    // Only reached through a break, with id naming the lookup that came back null. For example,
    // when the second accordion is missing this reports R.id.braxos_link_account, even if later
    // views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
