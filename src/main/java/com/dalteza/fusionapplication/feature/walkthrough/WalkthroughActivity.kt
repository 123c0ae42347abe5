/*
 * Shows an onboarding walkthrough: the pages passed in the launching Intent become cards in a
 * ViewPager2, and three stacked background images (previous, current, next) cross-fade as the user
 * drags. newIntent packs the pages, states and configuration as extras, and onCreate reads them
 * back under the same keys. When the user registers, skips or presses back, the states and
 * configuration are passed on to ClientActivity. The page-change callbacks share currentItem: only
 * scroll state IDLE commits a new index, and the scroll and selection handlers compare against it
 * to tell forward motion from backward. Analytics events mark the start, each settled page and
 * arrival on the last page.
 */
package com.dalteza.fusionapplication.feature.walkthrough

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.TransparentStatusBarActivity
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.StateModel
import com.dalteza.fusionapplication.databinding.ActivityWalkthroughBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.registration.client.ClientActivity
import com.dalteza.fusionapplication.feature.splash.AppConfiguration
import com.dalteza.fusionapplication.utility.extensions.load

class WalkthroughActivity : TransparentStatusBarActivity() {

    private lateinit var binding: ActivityWalkthroughBinding
    /**
     * Index of the last settled page. It changes only when scrolling goes idle, so during a drag
     * it still holds the page the drag started from.
     */
    private var currentItem = 0
    private lateinit var listState: ArrayList<StateModel>
    private var configItems: ArrayList<AppConfiguration>? = null
    private var selectedConfiguration: AppConfiguration? = null

    companion object {
        @JvmStatic
        fun newIntent(
            context: Context, walkthrough: ArrayList<WalkthroughModel.WalkthroughPage>,
            states: ArrayList<StateModel>, configItems: ArrayList<AppConfiguration>?, selectedConfiguration: AppConfiguration?
        ): Intent {
            // These keys must match the ones read in onCreate. "states" and
            // "WalkthroughViewmodelsKey" are read there with !!, so both must be present.
            return Intent(context, WalkthroughActivity::class.java)
                .putParcelableArrayListExtra("states", states)
                .putParcelableArrayListExtra("WalkthroughViewmodelsKey", walkthrough)
                .putParcelableArrayListExtra("host_configuration", configItems)
                .putExtra("selected_configuration", selectedConfiguration)
        }
    }

    override val rootView: View
        get() = findViewById(R.id.mainLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalkthroughBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val eventFilters =
            mapOf(AnalyticsParameter.CONTENT_TYPE to AnalyticsCategory.WALKTHROUGH.key)
        AnalyticsHelper.trackScreen(
            AnalyticsScreen.WALK_THOUGH,
            AnalyticsCategory.TUTORIAL, eventFilters
        )
        // Launching without the "states" extra throws at this assertion.
        listState = intent.getParcelableArrayListExtra("states")!!
        configItems = intent.getParcelableArrayListExtra("host_configuration")
        selectedConfiguration = intent.getParcelableExtra("selected_configuration")

        val viewModelList = intent.getParcelableArrayListExtra<WalkthroughModel.WalkthroughPage>(
            "WalkthroughViewmodelsKey")!!
        // first() throws on an empty page list, so at least one page is required. The next image
        // is preloaded only when a second page exists.
        binding.imageCurrent.load(viewModelList.first().imageUrl, 0)
        if (viewModelList.size > 1) binding.imageNext.load(viewModelList[1].imageUrl, 0)
        val items = viewModelList.map {
            WalkthroughItem(it.iconUrl, it.title, it.body)
        }.toList()

        with(binding.walkthroughPager) {
            adapter = ItemAdapter().apply {
                updateData(items)
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // position is the leftmost visible page. Dragging forward from page 2 reports
                    // position 2 with the offset rising from 0 to 1, which fades the next image
                    // in. Dragging back reports position 1 with the offset falling from 1 toward
                    // 0, so 1 - offset fades the previous image in from 0.
                    if (position >= currentItem) {
                        binding.imageNext.visibility = View.VISIBLE
                        binding.imageNext.alpha = positionOffset
                    } else {
                        binding.imagePrev.visibility = View.VISIBLE
                        binding.imagePrev.alpha = 1 - positionOffset
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // This runs before the IDLE handler, so currentItem still holds the old page
                    // here. An equal position tracks nothing.
                    when {
                        position > currentItem -> {
                            AnalyticsHelper.trackEvent(
                                AnalyticsEvent.TUTORIAL_NEXT_PAGE,
                                AnalyticsCategory.TUTORIAL, eventFilters
                            )
                        }
                        position < currentItem -> {
                            AnalyticsHelper.trackEvent(
                                AnalyticsEvent.TUTORIAL_PREVIOUS_PAGE,
                                AnalyticsCategory.TUTORIAL, eventFilters
                            )
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // The index is committed only once scrolling is idle, after onPageSelected
                        // has already compared against the old value.
                        currentItem = binding.walkthroughPager.currentItem
                        AnalyticsUtil.trackScreensForFb(this@WalkthroughActivity,
                            "${ScreenName.WALK_THOUGH.key}_Page_${currentItem + 1}")

                        // This fires each time scrolling settles on the last page, including
                        // returns to it.
                        if (currentItem == items.size - 1) {
                            configureEventTrack("tutorial_complete")
                        }
                        // The settled page's image becomes the current one, and both overlays are
                        // reset to transparent before their neighbours reload. The bounds checks
                        // skip the previous image on the first page and the next image on the
                        // last.
                        binding.imageCurrent.load(viewModelList[currentItem].imageUrl, 0)
                        binding.imageNext.alpha = 0f
                        binding.imagePrev.alpha = 0f
                        if (currentItem > 0) binding.imagePrev.load(viewModelList[currentItem - 1].imageUrl, 0)
                        if (currentItem < viewModelList.size - 1) binding.imageNext.load(
                            viewModelList[currentItem + 1].imageUrl, 0)
                    }
                }
            })
        }
        binding.pageIndicator.attachToPager(binding.walkthroughPager)
        // The indicator is hidden when there is only one page.
        binding.pageIndicator.isVisible = items.size > 1

        // Pads the top of the pager by the top system window inset, so the pages start below it.
        // The side and bottom padding stay unchanged.
        binding.mainLayout.setOnApplyWindowInsetsListener { _, insets ->
            binding.walkthroughPager.setPadding(
                binding.walkthroughPager.paddingLeft,
                insets.systemWindowInsetTop,
                binding.walkthroughPager.paddingRight,
                binding.walkthroughPager.paddingBottom
            )
            insets
        }
        binding.registerBtn.applyStyle(ButtonStyle.WALK_THROUGH)
        binding.registerBtn.setOnClickListener {
            configureEventTrack(EventName.REGISTER.key)
            // Register tracks an event and then opens ClientActivity. Skip opens ClientActivity
            // without tracking.
            startClientActivity()
        }
        binding.skipBtn.setOnClickListener {
            startClientActivity()
        }
        // The skip button is shown only when the theme's walkthrough skip flag is set.
        binding.skipBtn.isVisible = cbreConfig.theme.stylesheet_walkthrough_skip_display
        // tutorial_begin is sent once per onCreate, after the screen view is tracked.
        configureEventTrack("tutorial_begin")
    }

    private fun configureEventTrack(eventName: String){
        AnalyticsUtil.trackEventsForFb(this@WalkthroughActivity, eventName, null)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        startClientActivity()
    }

    private fun startClientActivity() {
        // The transition options bundle is built from this activity for a scene transition.
        startActivity(ClientActivity.getIntent(this, listState, configItems, selectedConfiguration),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }
}
