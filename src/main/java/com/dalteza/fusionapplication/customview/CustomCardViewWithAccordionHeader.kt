/*
 * A MaterialCardView that inflates an accordion header above an expandable body holding loading,
 * retry and content holders. Clicking the header toggles the body and then runs the stored
 * callbacks. The isTop and isBottom flags decide which corners are rounded with the theme radius
 * and whether the divider shows, so cards stacked in a group can share one outline. bind fills in
 * texts, adds the content view and stores the callbacks. After that, showLoading, showRetry and
 * showContent switch which single holder is visible, without changing whether the card is
 * expanded.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.customview.accordion.AccordionHeader
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

/**
 * A view that contains an accordion header, it's different from the [AccordionHeader] view
 * because this view is a standalone view and contains logic for updating the corners
 * and the divider dynamically.
 * Additionally it contains logic for binding a content view to the accordion,
 * and it contains three states: loading, retry and content.
 * The loading and retry can be configured to show a text and the retry button.
 */
open class CustomCardViewWithAccordionHeader(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    /**
     * With attachToRoot true, the children are added to this card and inflate returns this card
     * itself.
     */
    private val view = LayoutInflater.from(context)
        .inflate(R.layout.custom_cardview_with_accordian_header, this, true)

    /**
     * These lookups run before the init block, so the views exist when the attributes are applied.
     */
    protected val header: AccordionHeader = view.findViewById(R.id.header)
    private val expandedLayout: LinearLayout = view.findViewById(R.id.expanded_layout)
    private val loadingHolder: LinearLayout = view.findViewById(R.id.loading_holder)
    private val retryHolder: LinearLayout = view.findViewById(R.id.retry_holder)
    private val contentHolder: FrameLayout = view.findViewById(R.id.content_holder)
    /**
     * These callbacks are overwritten by bind, which stores null for any callback it is not given.
     */
    open var onExpand: (() -> Unit)? = null
    open var onCollapse: (() -> Unit)? = null
    open var onHeaderClicked: (() -> Unit)? = null
    protected val cbreConfig: CbreConfig by lazy { Utility.getCbreConfig(context) }
    protected val buildingData: BuildingDataModel by lazy {
        cbreConfig.buildingData
    }
    /**
     * Both flags default to true only when attrs is null. When attributes are supplied but these
     * flags are unset, getBoolean's false default applies, giving square corners and a visible
     * divider.
     */
    private var isTop = true
    private var isBottom = true
    /**
     * Derived from the body's visibility; no separate flag is kept.
     */
    val isExpanded: Boolean
        get() {
            return expandedLayout.isVisible
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.CustomCardViewWithAccordionHeader).apply {
                // indices: 0 icon, 1 bottom, 2 top, 3 header text
                header.setHeader(getString(3) ?: "")
                // getDrawable returns null when no icon attribute is set.
                header.setImage(getDrawable(0))
                isTop = getBoolean(2, false)
                isBottom = getBoolean(1, false)
                recycle()
            }
        }
        // Starts collapsed through expandLayout rather than collapse, so no onCollapse callback
        // fires during construction.
        updateCornerRadiiDivider(view)
        initHeaderOnClick()
        expandLayout(false)
    }

    /**
     * Intended for reuse where a card's position changes. For example, the first card of a group
     * would pass isTop=true and isBottom=false.
     */
    fun updateIsTopIsBottom(isTop: Boolean, isBottom: Boolean) {
        this.isTop = isTop
        this.isBottom = isBottom
        updateCornerRadiiDivider(this)
    }

    /**
     * With isTop true and isBottom false, the top corners take accordian_container_border_radius,
     * the bottom corners are 0, and the divider is visible. A bottom card hides the divider.
     */
    private fun updateCornerRadiiDivider(view: View) {
        val cornerRadius = getRadius(context, isTop)
        val resolvedCornerRadius = getRadius(context, isBottom)
        shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
            setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            setBottomLeftCorner(CornerFamily.ROUNDED, resolvedCornerRadius)
            setBottomRightCorner(CornerFamily.ROUNDED, resolvedCornerRadius)
        }.build()
        view.findViewById<View>(R.id.divider).isVisible = !isBottom
    }

    /**
     * The toggle runs before onHeaderClicked, so onExpand or onCollapse always fires first.
     */
    protected open fun initHeaderOnClick() {
        header.setOnClickListener {
            if (expandedLayout.isVisible) collapse() else expand()
            onHeaderClicked?.invoke()
        }
    }

    private fun getRadius(context: Context, apply: Boolean): Float {
        return if (apply) {
            val cbreConfig = Utility.getCbreConfig(context)
            cbreConfig.theme.accordian_container_border_radius
        } else {
            0f
        }
    }

    fun expand() {
        expandLayout(true)
        onExpand?.invoke()
    }

    /**
     * Keeps the header's own expanded state in step with the body's visibility.
     */
    private fun expandLayout(toExpand: Boolean) {
        expandedLayout.isVisible = toExpand
        header.expandLayout(toExpand)
    }

    fun collapse() {
        expandLayout(false)
        onCollapse?.invoke()
    }

    /**
     * Without a button argument, the listener goes on b_retry inside the retry holder; a null
     * onRetry leaves a click that does nothing.
     */
    fun setOnRetryClicked(retryButton: View? = null, onRetry: (() -> Unit)?) {
        (retryButton ?: retryHolder.findViewById<View>(R.id.b_retry)).setOnClickListener {
            onRetry?.invoke()
        }
    }

    /**
     * content must have no parent yet, since addView throws for a view that already has one.
     */
    fun bind(
        loadingStringRes: Int = 0,
        retryStringRes: Int = 0,
        emptyStringRes: Int = 0,
        content: View,
        onExpand: (() -> Unit)? = null,
        onCollapse: (() -> Unit)? = null,
        onHeaderClicked: (() -> Unit)? = null,
        onRetry: (() -> Unit)? = null,
    ) {
        // A value of 0 means "no text" and hides the matching view. Any positive resource id is
        // loaded into that view.
        if (emptyStringRes > 0) {
            val tvEmpty = retryHolder.findViewById<TextView>(R.id.tv_empty_text)
            tvEmpty.text = resources.getString(emptyStringRes)
        } else {
            retryHolder.findViewById<TextView>(R.id.tv_empty_text).isVisible = false
        }
        if (retryStringRes > 0) {
            val button = retryHolder.findViewById<TextView>(R.id.b_retry)
            button.text = resources.getString(retryStringRes)
            // The retry listener is only wired when retry text is given; otherwise the button is
            // hidden and onRetry is unused.
            setOnRetryClicked(button, onRetry)
        } else {
            retryHolder.findViewById<TextView>(R.id.b_retry).isVisible = false
        }
        if (loadingStringRes > 0) {
            loadingHolder.findViewById<TextView>(R.id.tv_loading).text = resources.getString(loadingStringRes)
        } else {
            loadingHolder.findViewById<TextView>(R.id.tv_loading).isVisible = false
        }
        contentHolder.addView(content)

        // This runs before the new callbacks are stored, so it invokes whatever onCollapse was set
        // previously, which is null on the first bind.
        collapse()

        this.onExpand = onExpand
        this.onCollapse = onCollapse
        this.onHeaderClicked = onHeaderClicked
    }

    fun setHeaderText(text: String) {
        // Changes only the header text; the icon and the expanded state stay as they are.
        header.findViewById<CustomTextView>(R.id.header_text).text = text
    }

    /**
     * Each of the three show methods leaves exactly one holder visible.
     */
    fun showContent() {
        contentHolder.isVisible = true
        retryHolder.isVisible = false
        loadingHolder.isVisible = false
    }

    fun showRetry() {
        contentHolder.isVisible = false
        retryHolder.isVisible = true
        loadingHolder.isVisible = false
    }

    fun showLoading() {
        contentHolder.isVisible = false
        retryHolder.isVisible = false
        loadingHolder.isVisible = true
    }
}
