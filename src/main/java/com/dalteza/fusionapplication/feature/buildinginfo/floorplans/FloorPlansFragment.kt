/*
 * Shows floor plans for a building by turning the view model's Resource state into a loading
 * indicator, a single-floor label or a selection field of floor names. Each chosen plan's image
 * URL is loaded with Picasso into a new RotateZoomImageView, sized to the measured container. The
 * image only responds to touch once the load succeeds. An image request cancelled in onStop is
 * reissued in onStart through pendingImageUrl and imageLoadPending.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.RotateZoomImageView
import com.dalteza.fusionapplication.customview.TipBarView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentFloorPlansBinding
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlan
import com.dalteza.fusionapplication.utility.Utility
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(CbreFragment::class)
class FloorPlansFragment : Hilt_FloorPlansFragment(R.layout.fragment_floor_plans) {

    /**
     * A new view replaces this one on every setFloorPlanImage call, so onStop must check
     * isInitialized before cancelling a request on it.
     */
    lateinit var touchImageView: RotateZoomImageView
    private var pendingImageUrl: String? = null
    /**
     * True from the start of a load until either Picasso callback runs, so a request cancelled in
     * onStop leaves it true and onStart reloads pendingImageUrl.
     */
    private var imageLoadPending = false
    /**
     * The 300 defaults size the image view only if an image is set before the container post below
     * has run.
     */
    private var imageViewWidth = 300
    private var imageViewHeight = 300
    /**
     * Assigned only when there is more than one plan, and it is read only from the selection
     * listener, whose positions match because the options are mapped from this same list in order.
     */
    private lateinit var floorPlans: List<FloorPlan>

    private val viewModel: FloorPlansViewModel by viewModels()
    private val binding by viewBinding(FragmentFloorPlansBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = FloorPlansFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, so every state emission goes through handleState.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding.root) {
            // Reserves bottom space equal to the activity's bottom navigation height so the
            // content is not covered.
            val bottomPadding = activityBottomNavigationHeight
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }

        // Runs after layout, when the container has real dimensions; read earlier they would be 0.
        binding.imageViewContainer.post {
            imageViewWidth = binding.imageViewContainer.width
            imageViewHeight = binding.imageViewContainer.height
        }

        binding.selectionField.run {
            fragmentManager = parentFragmentManager
            hideQuantityAndPriceControls = true
            listener = SelectionFormFieldView.SelectionCustomViewListener { position -> setFloorPlanImage(floorPlans[position].imageUrl) }
        }

        binding.tipBarView.initializeWith(TipBarView.Tip.FloorPlansTip)
        // With no network connection nothing is requested, so no state arrives and no loading
        // indicator is shown.
        Utility.ifNetworkConnected(context) { viewModel.getFloorPlans() }
    }

    override fun onStart() {
        super.onStart()
        // Start again any image request that was cancelled when the fragment was left
        if (imageLoadPending) setFloorPlanImage(pendingImageUrl)
    }

    override fun onStop() {
        // Cancel any pending image request when leaving the fragment
        if (::touchImageView.isInitialized) {
            Picasso.get().cancelRequest(touchImageView)
        }
        super.onStop()
    }

    private fun handleState(state: Resource<List<FloorPlan>>) {
        when (state) {
            is Resource.Success -> handleData(state.data)
            is Resource.Loading -> binding.loadingIndicator.isVisible = true
            is Resource.Failure -> handleFailure(state.throwable)
        }
    }

    private fun handleData(data: List<FloorPlan>) {
        binding.loadingIndicator.isVisible = false
        // For example, 3 plans show the selector and hide the label, 1 plan shows only the label,
        // and an empty list hides both and loads no image.
        binding.selectionContainer.isVisible = data.size > 1
        binding.singleFloorLabel.isVisible = data.size == 1

        when {
            data.size == 1 -> {
                binding.singleFloorLabel.text = data.first().name
                setFloorPlanImage(data.first().imageUrl)
            }
            data.size > 1 -> {
                floorPlans = data
                binding.selectionField.run {
                    options = data.map { QuantityPriceOption(it.name) }
                    selectItem(0)
                }
            }
        }
    }

    private fun setFloorPlanImage(imageUrl: String?) {
        binding.loadingIndicator.isVisible = true
        pendingImageUrl = imageUrl
        imageLoadPending = true
        // Clearing the container keeps exactly one image view in it.
        binding.imageViewContainer.removeAllViews()

        touchImageView = RotateZoomImageView(requireContext())
        binding.imageViewContainer.addView(touchImageView)
        // Layout params are set after addView because a view created in code has none until it is
        // added to a parent.
        touchImageView.layoutParams.height = imageViewHeight
        touchImageView.layoutParams.width = imageViewWidth
        touchImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Touch stays off until the bitmap arrives, so there is nothing to rotate or zoom before
        // then.
        touchImageView.setOnTouchListener(null)

        Picasso.get()
            .load(imageUrl)
            .into(touchImageView, object: Callback {
                override fun onSuccess() {
                    imageLoadPending = false
                    binding.loadingIndicator.isVisible = false
                    // Rotate and zoom gestures are turned on only after a successful load.
                    touchImageView.setOnTouchListener { view, event -> touchImageView.onTouch(view, event) }
                }

                override fun onError(e: Exception?) {
                    imageLoadPending = false
                    binding.loadingIndicator.isVisible = false
                    Timber.e(e)
                }
            })
    }

    override fun hideLoading() {
        binding.loadingIndicator.isVisible = false
    }
}
