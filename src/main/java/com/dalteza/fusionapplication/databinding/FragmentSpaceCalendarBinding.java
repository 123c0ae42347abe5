/*
 * Binds the space-calendar layout, whose root is a CustomRelativeLayout rather than a
 * LinearLayout, so getRoot and the cast in bind use that type. inflate creates the tree from
 * R.layout.fragment_space_calendar. bind then resolves the header, calendar, toolbar, empty-state
 * text, scroll view, availability list and warning label in that order, and throws on the first
 * one not found. Every field is assigned once in the private constructor, and the binding holds
 * the views without changing their visibility.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class FragmentSpaceCalendarBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomTextView availabilityHeader;

  /**
   * The calendar widget comes from an outside calendar library; the binding only holds the
   * reference and sets no listeners or dates on it.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * This class sets no visibility on noAvailabilityText or spaceAvailabilityList, so both are held
   * in whatever state the layout declares.
   */
  @NonNull
  public final CustomTextView noAvailabilityText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomRecyclerView spaceAvailabilityList;

  @NonNull
  public final InfoLabelView unavailableWarning;

  private FragmentSpaceCalendarBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomTextView availabilityHeader, @NonNull MaterialCalendarView calendarView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView noAvailabilityText,
      @NonNull NestedScrollView scrollView, @NonNull CustomRecyclerView spaceAvailabilityList,
      @NonNull InfoLabelView unavailableWarning) {
    this.rootView = rootView;
    this.availabilityHeader = availabilityHeader;
    this.calendarView = calendarView;
    this.cbreToolbarView = cbreToolbarView;
    this.noAvailabilityText = noAvailabilityText;
    this.scrollView = scrollView;
    this.spaceAvailabilityList = spaceAvailabilityList;
    this.unavailableWarning = unavailableWarning;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpaceCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpaceCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same non-attaching inflate as the other bindings: false keeps root as the layout's own root,
    // so the CustomRelativeLayout cast in bind holds.
    View root = inflater.inflate(R.layout.fragment_space_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpaceCalendarBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Camel-case ids such as availabilityHeader and unavailableWarning sit beside snake-case
      // ones; each R.id name must match the id declared in the layout exactly.
      id = R.id.availabilityHeader;
      CustomTextView availabilityHeader = ViewBindings.findChildViewById(rootView, id);
      if (availabilityHeader == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.no_availability_text;
      CustomTextView noAvailabilityText = ViewBindings.findChildViewById(rootView, id);
      if (noAvailabilityText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space_availability_list;
      CustomRecyclerView spaceAvailabilityList = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvailabilityList == null) {
        break missingId;
      }

      id = R.id.unavailableWarning;
      InfoLabelView unavailableWarning = ViewBindings.findChildViewById(rootView, id);
      if (unavailableWarning == null) {
        break missingId;
      }

      // A root of any other class, including a plain RelativeLayout, throws ClassCastException
      // here, after all seven lookups have passed.
      return new FragmentSpaceCalendarBinding((CustomRelativeLayout) rootView, availabilityHeader,
          calendarView, cbreToolbarView, noAvailabilityText, scrollView, spaceAvailabilityList,
          unavailableWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
