package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.databinding.QuickLinksCardBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.trackEventsWithMap
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.getActivity
import com.dalteza.fusionapplication.utility.extensions.getFragmentRouter
import com.dalteza.fusionapplication.utility.extensions.getMenu
import com.dalteza.fusionapplication.utility.extensions.getThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import timber.log.Timber

/**
 * Shows four quick link tiles. Each tile is bound to an entry of the user's menu, chosen through
 * the map given to init.
 */
class QuickLinksCardView : FrameLayout {
    private val binding: QuickLinksCardBinding

    constructor(context: Context) : super(context) {
        binding = QuickLinksCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = QuickLinksCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = QuickLinksCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Keys are indices into the menu list, and at least four entries are required or indexing
     * throws. Only the first four after sorting are shown.
     */
    fun init(quicklinkMap: Map<Int, String>) {
        val user = Utility.getCbreConfig(context).userDetails
        val menu = context.getMenu()
        // -1 means no tint is applied to the icons
        val color: Int = try {
            // A non-numeric stylesheet value makes toInt throw, which falls back to -1. Opaque
            // white is also -1 as an Int, so that colour leaves icons untinted.
            context.getThemeModel()
                .stylesheet_quick_link_icon_color?.toInt() ?: -1
        } catch (e: Exception) {
            Timber.e(e)
            -1
        }
        // Sorts by the value string, then by key. Strings compare lexically, so "10" comes before
        // "2". Example: {5:"b", 2:"a", 7:"a"} gives positions [2, 7, 5].
        val sortedPositions = quicklinkMap.entries
            .sortedWith(compareBy({ it.value }, { it.key }))
            .map { it.key }

        sortedPositions[0].let { position ->
            renderQuickLink(
                1, position,
                binding.quickLinkIcon1,
                binding.quickLinkText1,
                color, menu, user
            )
        }
        sortedPositions[1].let { position ->
            renderQuickLink(
                2, position,
                binding.quickLinkIcon2,
                binding.quickLinkText2,
                color, menu, user
            )
        }
        sortedPositions[2].let { position ->
            renderQuickLink(
                3, position,
                binding.quickLinkIcon3,
                binding.quickLinkText3,
                color, menu, user
            )
        }
        sortedPositions[3].let { position ->
            renderQuickLink(
                4, position,
                binding.quickLinkIcon4,
                binding.quickLinkText4,
                color, menu, user
            )
        }
    }

    /**
     * position is the 1-based slot used in analytics. menuPosition indexes the menu list, and an
     * out-of-range index throws.
     */
    private fun renderQuickLink(
        position: Int,
        menuPosition: Int,
        imageView: ImageView, textView: TextView, iconColor: Int,
        menu: List<MenuModel>, user: UserModel
    ) {

             //Get the menu tile shown at this quick link
            val menuTile = menu[menuPosition]


            imageView.setOnClickListener {

                // Unvalidated users only see the dialog. No tap count, navigation or analytics is
                // recorded.
                if(!AppUtil.isUserEmailValidated(user)) {
                    getFragmentRouter()?.showValidationDialog()
                    return@setOnClickListener
                }

                //QuickLink menu tile has been clicked. Increase tap count
                SharedPrefWrapper(context).increaseMenuTileTapCount(menuTile.menuTileId)

                //Add Fragment to UI
                (context.getActivity() as MainActivity).addFragments(menuTile)

                //Log Quicklink Clicked
                trackEvents(menuTile.action, position)
            }

        // For an invalid URL Picasso is never called, so the image view keeps its current
        // drawable.
        if (URLUtil.isValidUrl(menuTile.iconUrl)) {
            Picasso.get().load(menuTile.iconUrl)
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        //Color tint icon
                        if (iconColor != -1) {
                            imageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
                        }
                    }

                    override fun onError(e: Exception?) {
                        Picasso.get().load(R.drawable.quick_link_default_icon)
                            .into(imageView)
                        Timber.e(e)
                    }
                })
        }

        textView.text = menuTile.title
    }

    /**
     * The same tap is reported through both analytics paths, with the position sent as a string.
     */
    private fun trackEvents(menuAction: String, position: Int) {
        val data = mapOf(
            EventParameter.QUICK_LINK_ACTION.key to menuAction,
            EventParameter.QUICK_LINK_POSITION.key to position.toString()
        )
        context.trackEventsWithMap(
            EventName.QUICK_LINK_TAPPED.key,
            EventCategory.QUICK_LINK_TAPPED.key, null, data
        )

        AnalyticsHelper.trackEvent(
            name = AnalyticsEvent.QUICK_LINK_TAPPED,
            category = AnalyticsCategory.QUICK_LINK,
            data = mapOf(
                AnalyticsParameter.QUICK_LINK_ACTION to menuAction,
                AnalyticsParameter.QUICK_LINK_POSITION to position.toString()
            )
        )
    }
}
