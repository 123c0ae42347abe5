/*
 * Extension functions for Android views that render HTML into a TextView with clickable links and
 * padded bullets, load images with Glide or Picasso depending on a feature flag, truncate text
 * behind a see-more label, show and hide the soft keyboard, attach change listeners, fill
 * RecyclerViews, and tint drawables. Several helpers defer their work through ViewTreeObserver
 * callbacks or View.post. truncateWith and showKeyboard register listeners that remove themselves
 * after their first useful call. The private helpers makeLinkClickable and updateBulletSpanPadding
 * are used only by setHtmlText, each swapping one span for another over the same range and with
 * the same flags.
 */
@file:JvmName("ViewExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ScrollingView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.featureflag.FeatureFlag
import com.dalteza.fusionapplication.utility.listener.AnimatorListener
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.google.android.material.color.MaterialColors
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import dagger.hilt.android.internal.managers.ViewComponentManager

/**
 * Converts the string with toHtml and trims it, rewrites bullet and link spans in place, then sets
 * the text; a null onClickListener removes any earlier click listener.
 */
fun TextView.setHtmlText(text: String, onClickListener: View.OnClickListener? = null) {
    val htmlFormatted = text.toHtml().trim()
    val strBuilder = SpannableStringBuilder(htmlFormatted)

    // Both span passes search the whole trimmed text, so every bullet and link produced by the
    // HTML conversion is rewritten before the text is set.
    var bulletSpan = strBuilder.getSpans(0, htmlFormatted.length, BulletSpan::class.java)
    bulletSpan.forEach {
        updateBulletSpanPadding(
            strBuilder = strBuilder, span = it, bulletPadding = context.resources.getDimension(
                R.dimen.spacing_16
            ).toInt()
        )
    }

    var urlSpans = strBuilder.getSpans(0, htmlFormatted.length, URLSpan::class.java)
    urlSpans.forEach {
        makeLinkClickable(strBuilder, it)
    }

    // When the text has no links the movement method is not touched, so whatever was set earlier
    // stays.
    if (urlSpans.isNotEmpty()) {
        // turn on movement method after making the spans clickable
        movementMethod = LinkMovementMethod.getInstance()
    }

    setText(strBuilder)

    setOnClickListener(onClickListener)
}

/**
 * getDimension already converts dp or sp into pixels, so the size is applied as pixels; passing it
 * as sp would scale it a second time.
 */
fun TextView.useTextSize(@DimenRes size: Int) =
    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(size))

@JvmOverloads
fun ImageView.load(
    url: String?,
    @ColorRes placeHolder: Int = R.color.image_placeholder,
    @DrawableRes error: Int = R.drawable.fallback_image,
    transformation: Transformation? = null,
) {

    // Only the Picasso branch applies the transformation; on both branches a placeholder or error
    // of 0 means that option is skipped.
    if (FeatureFlag.GLIDE.isEnabled) {
        var builder: RequestBuilder<Drawable> = Glide.with(this).load(url).centerCrop()
        if (placeHolder != 0) builder = builder.placeholder(placeHolder)
        if (error != 0) builder = builder.error(error)
        builder.into(this)
    } else Picasso.get()
        .run {
            when {
                // A blank URL with an error drawable loads the error resource directly; otherwise
                // a blank URL is passed on as null through blankToNull.
                url.isNullOrBlank() && error != 0 -> load(error)
                else -> load(url.blankToNull())
            }
        }
        .apply {
            transformation?.let { transform(it) }
            if (placeHolder != 0) placeholder(placeHolder)
            if (error != 0) error(error)
        }
        .fit()
        .centerCrop()
        .into(this)
}

/**
 * Shows the full text with no line limit, then on the next layout decides whether to cut it.
 * Overflowing text is cut at the visible end of the last allowed line, leaving room for the
 * ellipses and label: a visible end of 120, a one-character ellipsis and an 8-character label keep
 * 111 characters. With forceDisplay and no overflow, the ellipses and the see-more resource are
 * appended instead.
 */
fun TextView.truncateWith(
    textToTruncate: String,
    maximumLines: Int,
    seeMoreText: String,
    forceDisplay: Boolean = false,
    onClick: () -> Unit,
) {
    maxLines = Int.MAX_VALUE
    text = textToTruncate

    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first because setting text and maxLines below triggers
            // another layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)

            val ellipses = resources.getString(R.string.tsr_ellipses)

            val truncatedText = when {
                lineCount > maximumLines ||
                        forceDisplay && lineCount == maxLines -> {
                    maxLines = maximumLines
                    val end = layout.getLineVisibleEnd(maximumLines - 1)
                    // The result is clamped at 0 so that a very short last line cannot produce a
                    // negative subSequence end.
                    val adjustedEnd = (end - ellipses.length - seeMoreText.length).coerceAtLeast(0)
                    text.subSequence(0, adjustedEnd).toString() +
                            ellipses + seeMoreText
                }

                forceDisplay -> "$text$ellipses${resources.getString(R.string.tsr_see_more)}"
                else -> null
            }

            when (truncatedText != null) {
                true -> {
                    // A text ending in seeMoreText came from the overflow branch; any other text
                    // came from forceDisplay, whose label is the see-more resource. The last
                    // occurrence of the label is bolded and underlined.
                    val label = if (truncatedText.endsWith(seeMoreText)) seeMoreText
                    else resources.getString(R.string.tsr_see_more)
                    val start = truncatedText.lastIndexOf(label)
                    val seeMoreTextLength = label.length
                    text = truncatedText
                        .bold(start, seeMoreTextLength)
                        .underline(start, seeMoreTextLength)

                    setOnClickListener {
                        onClick.invoke()
                    }
                }
                else -> setOnClickListener(null)
            }
        }
    })
}

/**
 * If the input method service cannot be obtained, nothing happens.
 */
@JvmOverloads
fun View.hideKeyboard(flags: Int = 0) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
        windowToken,
        flags,
    )
}

/**
 * A null receiver makes both steps no-ops; otherwise the text is always set, and the view is shown
 * only when isValid accepts it.
 */
fun TextView?.displayValidText(text: CharSequence?) {
    this?.setText(text)
    this?.visibility = if (text.isValid()) View.VISIBLE else View.GONE
}

/**
 * Smoothly snap a recycler view to a position
 */
fun RecyclerView.smoothSnapToPosition(position: Int) {
    // SNAP_TO_START aligns the target item with the list's start edge rather than scrolling only
    // until it is visible. Without a layout manager nothing scrolls.
    val smoothScroller: RecyclerView.SmoothScroller =
        object : LinearSmoothScroller(context) {
            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun EditText.onChange(
    completionBlock: (String) -> Unit,
) {
    // Each call adds one more watcher, so repeated calls on the same field accumulate callbacks.
    addTextChangedListener(
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                completionBlock(s.toString())
            }
        },
    )
}

fun SeekBar.onChange(
    completionBlock: (Int) -> Unit,
) {
    // This replaces any earlier seek bar listener; progress is reported whether or not the change
    // came from the user.
    setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                completionBlock(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        },
    )
}

fun CompoundButton.onChange(
    completionBlock: (Boolean) -> Unit,
) {
    // This replaces any earlier checked-change listener on the button.
    setOnCheckedChangeListener(
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean,
            ) {
                completionBlock(isChecked)
            }
        },
    )
}

/**
 * A null receiver returns at once. An adapter of any other type is dropped and replaced, while an
 * existing ItemAdapter is reused and only its data is updated.
 */
infix fun RecyclerView?.withItems(items: List<AdapterItem<*>>) {
    this ?: return
    if (adapter != null && adapter !is ItemAdapter) adapter = null
    if (adapter == null) {
        adapter = ItemAdapter().also { it.updateData(items) }
    } else {
        (adapter as ItemAdapter).updateData(items)
    }
}

fun RecyclerView.setItemDecorator(decorator: RecyclerView.ItemDecoration) {
    // The count is read once before the loop, and index 0 is removed each time, so all decorations
    // go and exactly one remains afterwards.
    repeat(itemDecorationCount) {
        removeItemDecorationAt(0)
    }
    addItemDecoration(decorator)
}

/**
 * Does nothing for px of 0 or less. A scrolling view has its bottom padding replaced by px, and
 * its clipping turned off so content shows through the padding. Other groups add px to their
 * existing padding: with a padding of 8 and px of 24, the result is 32.
 */
fun ViewGroup.inset(px: Int) {
    if (px > 0) {
        when (this) {
            is ScrollingView -> {
                setPadding(paddingLeft, paddingTop, paddingRight, px)
                clipToPadding = false
                clipChildren = false
            }
            is ContentView -> recyclerView.inset(px)
            else -> setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom + px,
            )
        }
    }
}

fun TextView?.setDrawable(
    left: Drawable? = null,
    top: Drawable? = null,
    right: Drawable? = null,
    bottom: Drawable? = null,
) {
    // Drawables are drawn at their intrinsic size; a null leaves that side empty.
    this?.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun View.showKeyboard() {
    requestFocus() // Request focus before opening the keyboard
    // Focus is requested first because showTheKeyboardNow only acts on a focused view.
    if (hasWindowFocus()) {
        showTheKeyboardNow(this)
    } else {
        // The activity can't show the keyboard until it has focus.
        // If it doesn't have focus yet, wait for it to be given focus and then show it.
        val listener = object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                // Focus-loss events are ignored, and the listener stays registered until the
                // window gains focus.
                if (hasFocus) {
                    showTheKeyboardNow(this@showKeyboard)
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        }
        viewTreeObserver.addOnWindowFocusChangeListener(listener)
    }
}

private fun showTheKeyboardNow(view: View) {
    // The request is posted so that it runs after the current message; an unfocused view gets no
    // keyboard.
    if (view.isFocused) {
        view.post {
            // Open the keyboard
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun View?.viewFadeIn(duration: Long = 250, completionListener: AnimatorListener? = null) {
    // The view is made visible at alpha 0 at once, and the animation starts in a posted runnable.
    this?.visibility = View.VISIBLE
    this?.alpha = 0f
    this?.post {
        this.animate()?.alpha(1f)?.setDuration(duration)?.setListener(completionListener)
    }
}

fun View?.viewFadeOut(duration: Long = 250, completionListener: AnimatorListener? = null) {
    // After fading out, the view is still VISIBLE but fully transparent; any visibility change is
    // left to completionListener.
    this?.visibility = View.VISIBLE
    this?.alpha = 1f
    this?.post {
        this.animate()?.alpha(0f)?.setDuration(duration)?.setListener(completionListener)
    }
}

/**
 * Converts the child's drawing rect into this scroll view's coordinates and compares it with the
 * visible window from scrollY to scrollY plus height. For example, with scrollY 100, height 500
 * and no fading edge, a child spanning 650 to 700 gives a delta of 100.
 */
fun ScrollView.scrollToChildView(child: View) {
    val rect = Rect()

    // Calculate the position of the descendant relative to the scroll view.
    child.getDrawingRect(rect)
    offsetDescendantRectToMyCoords(child, rect)

    val scrollViewHeight = height
    val verticalFadingEdge = verticalFadingEdgeLength

    // Calculate top and bottom of the visible screen
    var top = scrollY
    var bottom = top + scrollViewHeight

    // getChildAt(0) is used below, so an empty scroll view returns before any adjustment.
    if (childCount == 0) return

    // Adjust the visible bounds based on vertical fading edge
    if (rect.top > 0) {
        // The fading edge shrinks the window only on sides where the child does not touch the
        // content's start or end.
        top += verticalFadingEdge
    }
    if (rect.bottom < getChildAt(0).height) {
        bottom -= verticalFadingEdge
    }

    // Calculate the scroll delta to bring the child view into view
    val delta = when {
        // For a child below the window, a child taller than the viewport is aligned by its top and
        // any other by its bottom. The delta is capped at the scroll room left below.
        rect.bottom > bottom && rect.top > top -> {
            val distance = if (rect.height() > scrollViewHeight) {
                rect.top - top
            } else {
                rect.bottom - bottom
            }
            minOf(distance, getChildAt(0).bottom - bottom)
        }
        // For a child above the window, the delta is negative and capped at -scrollY, so the view
        // never scrolls past the top.
        rect.top < top && rect.bottom < bottom -> {
            val distance = if (rect.height() > scrollViewHeight) {
                bottom - rect.bottom
            } else {
                top - rect.top
            }
            maxOf(-distance, -scrollY)
        }
        else -> 0
    }

    // Smooth scroll by the calculated delta
    if (delta != 0) smoothScrollBy(0, delta)
}

/**
 * Falls back to NORMAL when no typeface is set.
 */
fun TextView.getTypeFaceStyle(): Int = typeface?.style ?: Typeface.NORMAL

@JvmOverloads
fun TextView.setFontAndStyle(themeModel: ThemeModel, fontStyle: String? = null) {
    val fontFamily = AppUtil.getFontFamily(context, themeModel)
    val font = AppUtil.getFontWeight(resources, fontStyle, getTypeFaceStyle())
    val typeface = PresentationMapper.getTypeFace(
        context, fontFamily, font
    )
    // Without fontStyle, the view's current style is reapplied to the new typeface; with one, the
    // typeface is set on its own.
    when (fontStyle) {
        null -> setTypeface(typeface, getTypeFaceStyle())
        else -> setTypeface(typeface)
    }
}

/**
 * The new ClickableSpan takes the link's range and flags and forwards clicks to the original
 * URLSpan's onClick, which is then removed.
 */
private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    val clickable = object : ClickableSpan() {
        override fun onClick(view: View) {
            span.onClick(view)
        }
    }
    strBuilder.setSpan(clickable, start, end, flags)
    strBuilder.removeSpan(span)
}

private fun updateBulletSpanPadding(
    strBuilder: SpannableStringBuilder, span: BulletSpan,
    bulletPadding: Int,
) {
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    // BulletSpan's int constructor sets the gap width, so the bullet keeps its range but gets the
    // given gap.
    strBuilder.setSpan(BulletSpan(bulletPadding), start, end, flags)
    strBuilder.removeSpan(span)
}

fun View.getFragmentRouter(): FragmentRouter? {
    // The router is found either from the view's context itself or, under a Hilt fragment context
    // wrapper, from that wrapper's base context; otherwise null is returned.
    val activity = this.context as? FragmentRouter
    return activity ?: ((this.context as? ViewComponentManager.FragmentContextWrapper)
        ?.baseContext as? FragmentRouter)
}

fun ViewPager.onPageChange(onSelect: (Int) -> Unit) {
    // Listeners accumulate, so each call adds another page-selected callback.
    addOnPageChangeListener(
        object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onSelect(position)
            }
        }
    )
}

/**
 * On every layout of the ancestor, the ancestor's touch delegate is rebuilt, or cleared while this
 * view is hidden. The listener is never removed, and the ancestor keeps only one delegate.
 */
fun View.expandTouchArea(ancestorView: View, padding: Float) {
    ancestorView.viewTreeObserver.addOnGlobalLayoutListener {
        ancestorView.touchDelegate = run {
            if (isShown) {
                val area = Rect()
                getHitRect(area)
                val location = IntArray(2)
                ancestorView.getLocationInWindow(location)

                // Calculate the offset between the parent's origin and the ancestor's origin
                val touchLocation = IntArray(2)
                (parent as View).getLocationInWindow(touchLocation)
                // The hit rect is in the parent's coordinates, so it is shifted by the parent's
                // window offset from the ancestor. A left edge of 10, parent x 50 and ancestor x
                // 20 give 40, and a padding of 8 makes it 32.
                val dx = touchLocation[0] - location[0]
                area.left += dx
                area.right += dx
                val dy = touchLocation[1] - location[1]
                area.top += dy
                area.bottom += dy

                area.top = (area.top - padding).toInt()
                area.bottom = (area.bottom + padding).toInt()
                area.left = (area.left - padding).toInt()
                area.right = (area.right + padding).toInt()
                TouchDelegate(area, this)
            } else {
                null
            }
        }
    }
}

infix fun TextView.setDrawableColor(@ColorInt newColor: Int) {
    // Tints the start, top, end and bottom drawables; empty slots are skipped.
    this.compoundDrawablesRelative.forEach {
        it?.setTint(newColor)
    }
}

infix fun TextView.setCursorDrawableColor(@ColorInt newColor: Int) {
    // textCursorDrawable exists only from API 29, so older versions are left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.textCursorDrawable?.tinted(newColor)
    }
}

/** A field on the dark registration background: its line (the theme's accent while focused) and cursor take this colour. */
infix fun TextView.setLineAndCursorColor(@ColorInt newColor: Int) {
    // The first state list entry matches focused; the empty entry matches every other state, so
    // its order after the focused entry matters.
    backgroundTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
        intArrayOf(MaterialColors.getColor(this, androidx.appcompat.R.attr.colorControlActivated), newColor))
    setCursorDrawableColor(newColor)
}

/**
 * Vector drawables are tinted in place and returned. Others are wrapped, mutated and tinted, and
 * the unwrapped drawable is returned.
 */
fun Drawable.tinted(@ColorInt newColor: Int) =
    when (this) {
        is VectorDrawableCompat -> {
            setTintList(ColorStateList.valueOf(newColor))
            this
        }
        is VectorDrawable -> {
            setTintList(ColorStateList.valueOf(newColor))
            this
        }
        else -> {
            DrawableCompat.wrap(this)
                .also {
                    DrawableCompat.setTint(it.mutate(), newColor)
                }
                .let {
                    DrawableCompat.unwrap(it)
                }
        }
    }

/**
 * Returns the last completely visible item, or NO_POSITION when the layout manager is not linear
 * or no item is fully visible.
 */
fun RecyclerView.findVisiblePosition(): Int {
    return (
        layoutManager as? LinearLayoutManager
        )
        ?.findLastCompletelyVisibleItemPosition()
        ?: RecyclerView.NO_POSITION
}
