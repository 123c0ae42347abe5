/*
 * Builds list rows that show a warning with a positive action and a dismiss action, for Bluetooth,
 * Bluetooth permission, NFC, location permission and location services. Each companion factory
 * pairs a fixed itemId constant with texts from ResourceProvider and passes the caller's two
 * callbacks through unchanged. initializeViewBinding prepares the binding for the inflated
 * layoutRes view and applies the margin choice. bind then copies the description and button label
 * into the warning view and routes its two clicks to the stored callbacks.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.model

import android.view.View
import android.view.ViewGroup
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemWarningBinding

/**
 * Being a data class, equality covers every constructor field, lambdas included, so two items with
 * equal texts but different callback instances are not equal.
 */
data class WarningAdapterItem(
    override var itemId: String,
    val description: CharSequence,
    val noMargin: Boolean,
    val affirmative: String,
    val onDismissClick: () -> Unit,
    val onAffirmativeClick: () -> Unit,
) : AdapterItem<ItemWarningBinding>() {

    override val layoutRes: Int = R.layout.item_warning

    override fun initializeViewBinding(view: View): ItemWarningBinding =
        ItemWarningBinding.bind(view).apply {
            // When noMargin is set, only the start and end margins are zeroed. The safe cast means
            // root layout params of a type without margins are left untouched. When noMargin is
            // false, nothing is changed here.
            if (noMargin) {
                (root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
                (root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = 0
            }
        }

    override fun bind(viewBinding: ItemWarningBinding, position: Int) {
        viewBinding.warningView.apply {
            label = description
            setPositiveLabel(affirmative)
            // Each listener calls the lambda only when clicked. The callback that runs is the one
            // held by the item that was last bound to this view.
            onPositiveClick = View.OnClickListener {
                onAffirmativeClick.invoke()
            }
            onNegativeClick = View.OnClickListener {
                onDismissClick.invoke()
            }
        }
    }

    companion object {
        /**
         * Each factory uses its own constant, so a row's itemId shows which kind of warning it is.
         * The two location factories use different ids.
         */
        const val BLE_ITEM_ID = "bluetooth_item"
        const val BLE_PERMISSIONS_ITEM_ID = "bluetooth_permissions_item"
        const val NFC_ITEM_ID = "nfc_item"
        const val LOCATION_ITEM_ID = "location_item"
        const val LOCATION_ACCESS_ITEM_ID = "location_access_item"

        /**
         * clearMargin defaults to false, which keeps the layout's own margins. The same default
         * applies in every factory below.
         */
        fun buildBluetoothWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ): WarningAdapterItem {
            return WarningAdapterItem(
                itemId = BLE_ITEM_ID,
                description = resources.getText(R.string.mobile_access_bluetooth_warning),
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.mobile_access_enable_bluetooth),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        /**
         * This factory differs from the Bluetooth one only in its id, its description and the
         * generic allow label.
         */
        fun buildBluetoothPermissionWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ): WarningAdapterItem {
            return WarningAdapterItem(
                itemId = BLE_PERMISSIONS_ITEM_ID,
                description = resources.getText(R.string.mobile_access_bluetooth_permission_warning),
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.allow),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        fun buildNfcWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ): WarningAdapterItem {
            return WarningAdapterItem(
                itemId = NFC_ITEM_ID,
                description = resources.getText(R.string.mobile_access_nfc_warning),
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.mobile_access_enable_nfc),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        /**
         * Unlike the other factories, this one takes its description from the caller instead of
         * from a string resource.
         */
        fun buildLocationPermissionWarning(
            description: CharSequence,
            isBackground: Boolean,
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ): WarningAdapterItem {
            return WarningAdapterItem(
                itemId = LOCATION_ITEM_ID,
                description = description,
                noMargin = clearMargin,
                affirmative = if (isBackground) {
                    resources.getString(R.string.mobile_access_update_settings)
                } else {
                    resources.getString(R.string.mobile_access_enable_now)
                },
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        /**
         * This factory shares the enable-now label with the non-background location permission
         * warning, but it has its own id and a location-services description.
         */
        fun buildLocationAccessWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ): WarningAdapterItem {
            return WarningAdapterItem(
                itemId = LOCATION_ACCESS_ITEM_ID,
                description = resources.getText(R.string.mobile_access_location_services_warning),
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.mobile_access_enable_now),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }
    }

}
