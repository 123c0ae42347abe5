/*
 * Shows a non-cancelable dialog with a paged HID tutorial whose page list depends on the launch
 * source passed to newInstance. onCreate reads the source and asks HidUtils for the layout list.
 * onViewCreated wires the ViewPager, action button, pager indicator and close icon, all reading
 * the shared source, layouts and viewPager fields. The action button advances one page or, on the
 * last page, dismisses the dialog; when source is 0, both that path and the close icon open the
 * HID cards screen next. Page changes relabel the button and report analytics, with the swipe
 * direction inferred from the last scroll position.
 */
package com.dalteza.fusionapplication.feature.hid.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreDialogFragment;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment;
import com.dalteza.fusionapplication.feature.hid.listeners.IHidFragmentListener;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class HidTutorialMainFragment extends CbreDialogFragment implements IHidFragmentListener {

    private final ResourceWrapper resourceWrapper = ResourceWrapper.getInstance();
    private List<Integer> layouts;
    private ViewPager viewPager;
    private CustomMaterialButton btnAction;
    private int source;
    /**
     * Last position reported by onPageScrolled; compared with the newly selected page to tell a
     * backward move from a forward one.
     */
    private int viewPagerPosition = 0;

    /**
     * The source travels in the arguments bundle so it is still available if the fragment is
     * recreated; 0 means onboarding, which adds the intro page.
     */
    public static HidTutorialMainFragment newInstance(int source) {
        HidTutorialMainFragment fragment = new HidTutorialMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TutorialLaunchedFrom", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            source = getArguments().getInt("TutorialLaunchedFrom");
        } else {
            // Launched from onboarding
            source = 0;
        }
        // For source 0 this yields five layouts (intro plus four); for any other source it yields
        // four.
        layouts = HidUtils.getTutorialsLayouts(source);
        // Back presses and outside taps do not dismiss; only the close icon or the last-page
        // button do.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hid_tutorial_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewpager);

        // Setting the offscreen limit to the page count keeps every page alive, so pages are not
        // destroyed and re-inflated as the user moves. This is skipped when JavaUtil.isValidList
        // rejects the list, but the list is still passed to the adapter.
        if (JavaUtil.isValidList(layouts)) {
            viewPager.setOffscreenPageLimit(layouts.size());
        }
        viewPager.setAdapter(new HidTutorialAdapter(layouts));
        btnAction = view.findViewById(R.id.btnAction);
        // Other launch sources start with "Next"; source 0 keeps the label defined in the layout
        // until a page change relabels it.
        if (source != 0) {
            btnAction.setText(resourceWrapper.getString(R.string.common_next));
        }

        btnAction.setOnClickListener(v -> {
            // On the last page (index size minus 1, e.g. 4 for onboarding's five pages) the button
            // closes the tutorial instead of paging.
            if (viewPager.getCurrentItem() == layouts.size() - 1) {
                dismiss();
                // Only the onboarding flow continues to the cards screen; other sources just
                // dismiss.
                if (source == 0) {
                    HidCardsFragment.newInstance(source, "").display(getActivity());
                }
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }

            // Fires on every tap, whether it paged or dismissed.
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_ONBOARDING_TAPPED.getKey(), null);
        });

        ScrollingPagerIndicator scrollingPagerIndicator = view.findViewById(R.id.custom_pager_indicator);
        scrollingPagerIndicator.attachToPager(viewPager);

        ImageView imgClose = view.findViewById(R.id.imgClose);
        // Closing mirrors finishing: it dismisses and, for source 0, hands off to the cards
        // screen. It also logs a tutorial-dismissed event tagged with the HID content type.
        imgClose.setOnClickListener(v -> {
            dismiss();
            if (source == 0) {
                HidCardsFragment.newInstance(source, "").display(getActivity());
            }

            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_ONBOARDING_CLOSED_TAPPED.getKey(), null);

            Map<AnalyticsParameter, Object> parameters = new HashMap<>();
            parameters.put(AnalyticsParameter.CONTENT_TYPE, AnalyticsCategory.HID.getKey());
            AnalyticsHelper.trackEvent(AnalyticsEvent.TUTORIAL_DISMISSED, AnalyticsCategory.TUTORIAL, parameters);

        });

        // Set first layout when page is shown
        viewPager.setCurrentItem(0);

        // The listener is added after setCurrentItem(0), so that initial selection triggers no
        // label change or analytics.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // During a drag this reports the index of the left-hand page. Moving back from page 2
            // to 1 reports 1, and moving forward from 1 to 2 also reports 1.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keep track of whether the user swiped left or right
                viewPagerPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Labels are chosen in this order: the first onboarding page says get started, the
                // last page says view cards, and every other page says next. For source 0 with
                // five pages, index 0 gets get started and index 4 gets view cards.
                if (position == 0 && source == 0) {
                    btnAction.setText(resourceWrapper.getString(R.string.hid_tutorial_button_action_get_started));
                } else if (position == layouts.size() - 1) {
                    btnAction.setText(resourceWrapper.getString(R.string.hid_tutorial_button_action_view_cards));
                } else {
                    btnAction.setText(resourceWrapper.getString(R.string.common_next));
                }

                AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_ONBOARDING_SWIPED.getKey(), null);

                Map<AnalyticsParameter, Object> parameters = new HashMap<>();
                parameters.put(AnalyticsParameter.CONTENT_TYPE, AnalyticsCategory.HID.getKey());
                // Going back from 2 to 1 leaves viewPagerPosition at 1, equal to the selected 1,
                // so the event is previous page. Going forward from 1 to 2 leaves it at 1, unequal
                // to 2, so the event is next page.
                AnalyticsHelper.trackEvent(viewPagerPosition == position ? AnalyticsEvent.TUTORIAL_PREVIOUS_PAGE : AnalyticsEvent.TUTORIAL_NEXT_PAGE, AnalyticsCategory.TUTORIAL, parameters);
            }
        });
    }

    @Override
    public void onStart() {
        // Resets to the first page each time the dialog starts, including when it returns to the
        // foreground.
        viewPager.setCurrentItem(0);
        super.onStart();
    }

    @Override
    public void onUpdate(int updateType) {
        // Every update type resets the tutorial to its first page.
        viewPager.setCurrentItem(0);
    }

    /**
     * View pager adapter
     */
    public static class HidTutorialAdapter extends PagerAdapter {

        /**
         * Raw list of layout resource ids; each element is cast back to Integer when its page is
         * inflated.
         */
        private final List layouts;

        private HidTutorialAdapter(List layouts) {
            this.layouts = layouts;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates without attaching and then adds the view itself, so the returned object is
            // exactly the view that was added.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).
                    inflate((Integer) layouts.get(position), container, false);
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem, so removing it undoes that add.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return layouts.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // This identity check works because instantiateItem uses the page view itself as the
            // key object.
            return view == object;
        }
    }
}
