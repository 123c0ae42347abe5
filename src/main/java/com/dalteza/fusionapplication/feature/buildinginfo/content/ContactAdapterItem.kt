/*
 * Binds one contact to a key-contacts row, showing the photo, name and position. Email and phone
 * rows appear only when their value passes isValid, and tapping them starts an email or a phone
 * call. Both rows take their subtitle colour from the theme in the app config, which is read on
 * every bind.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.content

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowKeyContactsBinding
import com.dalteza.fusionapplication.feature.buildinginfo.data.Contacts
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

data class ContactAdapterItem(val contact: Contacts.Contact) : AdapterItem<RowKeyContactsBinding>() {

    /**
     * The id combines name and email, so two contacts that share both get the same itemId even if
     * other fields differ.
     */
    override var itemId: String = "${contact.name}, ${contact.email}"
    override val layoutRes: Int = R.layout.row_key_contacts

    override fun initializeViewBinding(view: View) = RowKeyContactsBinding.bind(view)

    override fun bind(viewBinding: RowKeyContactsBinding, position: Int) {

        /* theme */
        val theme = Utility.getCbreConfig(viewBinding.root.context).theme

        // The separator shows only when both email and mobile are valid; with either missing, it
        // is hidden.
        viewBinding.run {
            imageView.load(contact.photo)
            nameLabel.text = contact.name
            positionLabel.text = contact.position

            /* separator */
            separator.isVisible = contact.email.isValid() && contact.mobile.isValid()

            /* email */
            emailLabel.render(null, contact.email, R.drawable.ic_email)
            emailLabel.setSubtitleColor(theme.button_big_color)
            // The row is still rendered and given a listener when the email is invalid. Hiding it
            // sets it to gone, and a gone view takes no taps, so sendEmail is not reached.
            emailLabel.isVisible = contact.email.isValid()
            emailLabel.setOnClickListener {
                AndroidUtil.sendEmail(root.context, contact.email)
            }

            /* phone */
            phoneLabel.render(null, contact.mobile, R.drawable.ic_phone)
            phoneLabel.setSubtitleColor(theme.button_big_color)
            // The same holds for the phone row: an invalid mobile hides it, so makePhoneCall
            // cannot fire from it.
            phoneLabel.isVisible = contact.mobile.isValid()
            phoneLabel.setOnClickListener {
                AndroidUtil.makePhoneCall(root.context, contact.mobile)
            }
        }
    }
}
