/*
 * Shows a dialog listing a product's nutrition attributes. The attribute list travels in the
 * fragment arguments: newInstance stores it and onViewCreated reads it back. initViews then turns
 * each recognised attribute into an AttributeAdapterItem. The items are shown in a RecyclerView
 * through an ItemAdapter. A DividerItemDecoration is built over that same item list, so the
 * decoration and the adapter agree on positions.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.databinding.FragmentProductAttributesBinding
import com.dalteza.fusionapplication.feature.ordering.model.ProductAttribute
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AttributeAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.DividerItemDecoration
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ProductAttributesDialogFragment : CbreDialogFragment(R.layout.fragment_product_attributes) {

    /**
     * The binding is bound to the fragment's view, so it is only usable between onViewCreated and
     * view destruction; initViews is called inside that window.
     */
    private val binding by viewBinding(FragmentProductAttributesBinding::bind)

    /**
     * Filled from the arguments in onViewCreated; stays null when the fragment was created without
     * arguments.
     */
    var attributes: List<ProductAttribute>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads back the list that newInstance put under KEY_ATTRIBUTES; the result is null if the
        // arguments are null or the key is missing.
        attributes = arguments?.getParcelableArrayList(KEY_ATTRIBUTES)

        initViews()
    }

    private fun initViews() {
        with(binding) {
            // The close listener is wired before the null check below, so the dialog can still be
            // dismissed when there are no attributes and the list stays empty.
            productAttributesClose.setOnClickListener {
                dismiss()
            }

            val attributes = attributes ?: return

            val adapterItems = mutableListOf<AdapterItem<*>>()
            // Each attribute with a null name is skipped, and the when has no else branch, so any
            // name other than the five handled ones adds no row; the output keeps the input order.
            attributes.forEach { attribute ->
                val name = attribute.name ?: return@forEach
                when (name) {
                    "weight" -> {
                        // Weight, fat, protein and carbs all format their value into
                        // R.string.ordering_product_grams, with a null value becoming an empty
                        // string, so "120" is shown through the grams format.
                        adapterItems.add(
                            AttributeAdapterItem(
                                name = getString(R.string.ordering_product_weight),
                                amount = getString(
                                    R.string.ordering_product_grams,
                                    attribute.value.orEmpty()
                                )
                            )
                        )
                    }
                    "total_calories" -> {
                        // Calories pass the raw value through without the grams format, including
                        // when it is null.
                        adapterItems.add(
                            AttributeAdapterItem(
                                name = getString(R.string.ordering_product_calories),
                                amount = attribute.value
                            )
                        )
                    }
                    "total_fat" -> {
                        adapterItems.add(
                            AttributeAdapterItem(
                                name = getString(R.string.ordering_product_fat),
                                amount = getString(
                                    R.string.ordering_product_grams,
                                    attribute.value.orEmpty()
                                )
                            )
                        )
                    }
                    "total_protein" -> {
                        adapterItems.add(
                            AttributeAdapterItem(
                                name = getString(R.string.ordering_product_protein),
                                amount = getString(
                                    R.string.ordering_product_grams,
                                    attribute.value.orEmpty()
                                )
                            )
                        )
                    }
                    "total_carb" -> {
                        adapterItems.add(
                            AttributeAdapterItem(
                                name = getString(R.string.ordering_product_carbs),
                                amount = getString(
                                    R.string.ordering_product_grams,
                                    attribute.value.orEmpty()
                                )
                            )
                        )
                    }
                }
            }

            val listDivider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
            // If the divider drawable cannot be loaded, the list is shown with no decoration
            // instead of failing.
            if (listDivider != null) {
                attributesRecyclerView.addItemDecoration(
                    DividerItemDecoration(items = adapterItems, divider = listDivider)
                )
            }
            // A new adapter is created on each initViews call and filled with the same list
            // instance the decoration received.
            attributesRecyclerView.adapter = ItemAdapter().apply {
                updateData(adapterItems)
            }
        }
    }

    companion object {

        private const val KEY_ATTRIBUTES = "attributes"

        /**
         * Callers should build the dialog through this method so the attributes survive in the
         * arguments and onViewCreated can read them.
         */
        @JvmStatic
        fun newInstance(attributes: List<ProductAttribute>): ProductAttributesDialogFragment {
            return ProductAttributesDialogFragment().apply {
                arguments = bundleOf(
                    KEY_ATTRIBUTES to attributes
                )
            }
        }
    }
}
