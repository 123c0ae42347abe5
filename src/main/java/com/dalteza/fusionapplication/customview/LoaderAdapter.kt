/*
 * Builds skeleton placeholder rows from a real item layout. It inflates sourceLayout, hides some
 * views, and swaps visible text, image and selected container views for the loader_view layout at
 * the same position. Rows are never bound, so every row shows the same placeholder.
 */
package com.dalteza.fusionapplication.customview

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider

import kotlinx.android.extensions.LayoutContainer

class LoaderAdapter(@LayoutRes private val sourceLayout: Int, resources: Resources, textViewNewHeightPixel : Float = -1f, buttonNewHeightPixel : Float = -1f, private val isSingleMode : Boolean = false) : RecyclerView.Adapter<LoaderAdapter.ViewHolder>()
{
    /**
     * Views with these ids are hidden rather than replaced.
     */
    private val viewIdsToHide = listOf(R.id.divider, R.id.vendorRitualIndicator, R.id.productsRecyclerView)
    /**
     * Views with these ids are replaced as a whole, even if they contain children, and then given
     * the text placeholder height.
     */
    private val viewIdsToReplace = listOf(R.id.orderTotalContainer, R.id.titleStatusContainer, R.id.tsrRequestItemContainer)
    /**
     * A negative argument selects the default dimension resource, so -1f means "use the resource
     * value".
     */
    private val textViewNewHeightPixel = if (textViewNewHeightPixel < 0f) resources.getDimension(R.dimen.skeleton_text_min_height) else textViewNewHeightPixel
    private val buttonNewHeightPixel = if (buttonNewHeightPixel < 0f) resources.getDimension(R.dimen.button_height_large) else buttonNewHeightPixel

    constructor(@LayoutRes sourceLayout: Int, resources: Resources) : this(sourceLayout, resources, -1f, -1f, false)

    private fun replaceView(view: View) {
        val parent = view.parent as ViewGroup
        val index = parent.indexOfChild(view)
        val newView = getNewView(view,parent)

        // A negative height means MATCH_PARENT or WRAP_CONTENT. A placeholder would have no
        // intrinsic size, so a fixed height is set in that case. The button check runs first, so a
        // CustomMaterialButton that is also a TextView gets the button height.
        if(newView.layoutParams.height < 0) {
            if(view is CustomMaterialButton)
                newView.layoutParams.height = buttonNewHeightPixel.toInt()
            else if(view is TextView)
                newView.layoutParams.height = textViewNewHeightPixel.toInt()
        }
        // The id is copied so that lookups by id find the placeholder.
        newView.id = view.id

        // The old view is removed and the placeholder is added at the same index, which keeps
        // sibling order and layout-param rules intact.
        parent.removeViewAt(index)
        parent.addView(newView, index)
    }

    private fun replaceWithLoader(viewGroup: ViewGroup) {
        for (view in viewGroup.children) {
            // Invisible or gone children are left unchanged.
            if (view.isVisible) {
                // The id rules run before the type rules. AdjustableImageHeaderView and
                // ImageSlider are matched before the generic ViewGroup case, so they are replaced
                // whole rather than descended into.
                when {
                    view.id in viewIdsToHide -> {
                        view.isGone = true
                    }
                    view.id in viewIdsToReplace -> {
                        replaceView(view)
                        // The placeholder shares this layoutParams object, so this also forces the
                        // placeholder's height, overriding any fixed height.
                        view.layoutParams.height = textViewNewHeightPixel.toInt()
                    }
                    view is AdjustableImageHeaderView -> replaceView(view)
                    view is ImageSlider -> replaceView(view)
                    view is ViewGroup -> replaceWithLoader(view)
                    view is TextView -> replaceView(view)
                    view is ImageView -> replaceView(view)
                }
            }
        }
    }

    private fun getNewView(oldView: View, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.loader_view, parent, false)
        // The old view's layout params object itself is reused, so the placeholder occupies the
        // same slot.
        view.layoutParams = oldView.layoutParams
        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(sourceLayout, parent, false)

        // Only a root ViewGroup is processed in place. A root TextView or ImageView is swapped for
        // a single placeholder, and any other root view is used as inflated.
        when (view) {
            // If it is a group check its children to replace with loader.
            is ViewGroup -> replaceWithLoader(view)
            is TextView -> view = getNewView(view,parent)
            is ImageView -> view = getNewView(view,parent)
        }

        return ViewHolder(view)
    }
    /**
     * In single mode there is one placeholder row, otherwise 100.
     */
    override fun getItemCount() = if (isSingleMode)
        1
    else
        100

    /**
     * Nothing is bound, because placeholders have no data.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
