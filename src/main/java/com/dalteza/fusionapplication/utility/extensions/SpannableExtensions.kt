/*
 * Builds styled text for Android views by wrapping text in a SpannableString that carries bold,
 * color, strikethrough, underline, size or click spans. Whole-text helpers go through span, which
 * copies the text and covers all of it; ranged helpers take a start index and a length. Pieces
 * joined with plus keep their own styles, so a caller can build mixed text inside spannable { }.
 * It also parses HTML and converts words to title case.
 */
@file:JvmName("SpannableExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import java.util.Locale

/**
 * Only runs the builder lambda and returns its result, giving a block in which pieces are joined
 * with plus.
 */
fun spannable(func: () -> SpannableString): SpannableString {
    return func.invoke()
}

/**
 * The span runs from 0 to the full length, so every character gets the style; exclusive-exclusive
 * means text inserted at either edge later is not styled.
 */
private fun span(s: CharSequence, o: Any) = SpannableString(s).apply { setSpan(o, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
/**
 * TextUtils.concat keeps the spans of both parts, so each piece keeps its own style after joining.
 */
operator fun SpannableString.plus(s: SpannableString): SpannableString = SpannableString(TextUtils.concat(this, s))
operator fun SpannableString.plus(s: String): SpannableString = SpannableString(TextUtils.concat(this, s))
fun bold(s: CharSequence) = span(s, StyleSpan(Typeface.BOLD))
fun bold(s: SpannableString) = span(s, StyleSpan(Typeface.BOLD))
fun color(color: Int, s: CharSequence) = span(s, ForegroundColorSpan(color))
fun color(color: Int, s: SpannableString) = span(s, ForegroundColorSpan(color))
fun normal(s: CharSequence) = span(s, SpannableString(s))
fun normal(s: SpannableString) = span(s, SpannableString(s))
fun strike(s: CharSequence) = span(s, StrikethroughSpan())
fun underline(s: CharSequence) = span(s, UnderlineSpan())
/***
 * Makes the whole CharSequence clickable; onSpanClick is invoked when the span is tapped.
 */
fun CharSequence.link(onSpanClick: () -> Unit): SpannableString {
    return span(this, object : ClickableSpan() {
        override fun onClick(v: View) {
            onSpanClick.invoke()
        }
    })
}
/*STRING*/
fun String.bold(): SpannableString {
    return bold(this)
}
/*STRING WITH BOLD */
fun String.bold(start: Int, range: Int): SpannableString {
    val toBeBoldSpan: SpannableString = SpannableString(this)
    // The second value is a length, not an end index: start 2 and range 3 style characters 2 to 4,
    // and an end past the text length makes setSpan throw.
    toBeBoldSpan.setSpan(StyleSpan(Typeface.BOLD), start, start + range, Typeface.NORMAL);
    return toBeBoldSpan
}
//SPANNABLE TEXT
fun SpannableString.underline(start: Int, range: Int): SpannableString {
    // Unlike the String versions, this changes the receiver and returns that same object.
    this.setSpan(UnderlineSpan(), start, start + range, Typeface.NORMAL);
    return this
}
fun SpannableString.bold(start: Int, range: Int): SpannableString {
    this.setSpan(StyleSpan(Typeface.BOLD), start, start + range, Typeface.NORMAL);
    return this
}
/*STRING*/
fun String.normal(): SpannableString {
    return normal(this)
}
fun String.color(colorRes: Int): SpannableString = color(colorRes, this)
/*STRING WITH STRIKE*/
fun String.strike(): SpannableString {
    return strike(this)
}
/*STRING WITH UNDERLINE*/
fun String.underline(): SpannableString {
    return span(this, UnderlineSpan())
}
/*SPANNABLE TEXT WITH UNDERLINE*/
fun SpannableString.underline(): SpannableString {
    return span(this, UnderlineSpan())
}
/*CHARSEQUENCE ONLY WITH COLOR*/
fun CharSequence.color(color: Int, start: Int = 0, range: Int): SpannableString {
    val toBeColoredSpan: SpannableString = SpannableString(this)
    toBeColoredSpan.setSpan(ForegroundColorSpan(color), start, start + range, Typeface.NORMAL);
    return toBeColoredSpan
}
/*CHARSEQUENCE ONLY WITH STRIKE*/
fun CharSequence.strike(start: Int = 0, range: Int): SpannableString {
    val toBeStrikeSpan: SpannableString = SpannableString(this)
    toBeStrikeSpan.setSpan(StrikethroughSpan(), start, start + range, Typeface.NORMAL);
    return toBeStrikeSpan
}
/*WORD CASE STRING
WOuld Lower case the string and initial word cap*/
fun String.wordCase(): String {
    // Splitting on single spaces keeps empty words from repeated spaces, so spacing is kept:
    // "hELLO  wORLD" becomes "Hello  World".
    return this.lowercase().split(' ').joinToString(" ") { s ->
        s.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
    }
}

/*SPANNABLE TEXT*/
fun SpannableString.color(colorRes: Int): SpannableString = color(colorRes, this)

fun String.toHtml(): Spanned {
    // FROM_HTML_MODE_LEGACY needs API 24 or later.
    val res: Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    return res
}



/**
 * Each step copies the text into a new SpannableString that keeps the earlier spans, so the result
 * has a click, a color and an underline span over the whole text.
 */
fun CharSequence.toLink(@ColorInt clickableSpanColor: Int, onSpanClick: () -> Unit): SpannableString = link(onSpanClick).color(clickableSpanColor).underline()


fun CharSequence.size(size: Int, start: Int = 0, range: Int): SpannableString {
    val toBeSizeSpan: SpannableString = SpannableString(this)
    // The true flag makes the size be read in density-independent pixels.
    toBeSizeSpan.setSpan(AbsoluteSizeSpan(size, true), start, start + range, Typeface.NORMAL);
    return toBeSizeSpan
}
