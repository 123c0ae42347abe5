/*
 * Renders one building directory entry into the row_about layout as a list adapter item. bind
 * fills the logo, name, floor, blurb and contact rows from a Directory.DisplayDirectory, and hides
 * each row whose value fails isValid. The theme from Utility.getCbreConfig sets the logo height
 * and the subtitle color of the email and phone rows. Tapping email, phone or website hands that
 * value to AndroidUtil, and the browser call is given a snackbar callback.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.content

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAboutBinding
import com.dalteza.fusionapplication.feature.buildinginfo.data.Directory
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

data class DirectoryAdapterItem(
    val directory: Directory.DisplayDirectory,
    ) : AdapterItem<RowAboutBinding>() {

    override val layoutRes = R.layout.row_about

    /**
     * The id joins the name and image URL, so two entries with the same name and image get the
     * same id.
     */
    override var itemId: String =  "${directory.name}, ${directory.image}"

    override fun initializeViewBinding(view: View): RowAboutBinding {
        return RowAboutBinding.bind(view)
    }

    override fun bind(viewBinding: RowAboutBinding, position: Int) {

        viewBinding.apply {
            val resources = viewBinding.root.context.resources

            val theme = Utility.getCbreConfig(viewBinding.root.context).theme

            //Apply the configured logo height
            if(theme.building_directory_logo_height > 0) {
                // LayoutParams height is in pixels. A configured value of zero or less skips this
                // block and keeps the height from the layout file.
                viewBinding.imageView.layoutParams = viewBinding.imageView.layoutParams.apply {
                    height = theme.building_directory_logo_height.toInt()
                }
            }


            imageView.load(directory.image)
            nameLabel.text = directory.name
            // An invalid floor is replaced with an empty string so the format string still gets an
            // argument; the label is hidden in that case.
            val floor = directory.floor.takeIf { it.isValid() } ?: ""
            contactLabel.text = SpannableStringBuilder(resources.getString(R.string.building_floor, floor))
            contactLabel.isVisible = directory.floor.isValid()

            blurbField.displayValidText(directory.companyBlurb)

            // contact may be null, so each contact field is read with a safe call and that null
            // goes straight into isValid and render.
            personLabel.isVisible = directory.contact?.name.isValid()
            personLabel.render(
                resources.getString(R.string.building_contact_person),
                directory.contact?.name,
                R.drawable.ic_user
            )
            personLabel.setSingleLineForSubtitle()

            emailLabel.isVisible = directory.contact?.email.isValid()
            emailLabel.render(
                resources.getString(R.string.just_email),
                directory.contact?.email,
                R.drawable.ic_email
            )
            emailLabel.setSingleLineForSubtitle()
            emailLabel.setSubtitleColor(theme.button_big_color)

            emailLabel.setOnClickListener {
                // The listener is attached even when the row is hidden. It reads the email from
                // this item's directory when the tap happens.
                AndroidUtil.sendEmail(viewBinding.root.context, directory.contact?.email)
            }

            phoneLabel.isVisible = directory.contact?.phone.isValid()

            phoneLabel.render(
                resources.getString(R.string.just_phone),
                directory.contact?.phone,
                R.drawable.ic_phone
            )

            phoneLabel.setSubtitleColor(theme.button_big_color)

            phoneLabel.setOnClickListener {
                AndroidUtil.makePhoneCall(viewBinding.root.context, directory.contact?.phone)
            }

            webLabel.isVisible = directory.website.isValid()

            webLabel.render(
                resources.getString(R.string.visit_website),
                directory.website,
                R.drawable.ic_link
            )

            webLabel.setOnClickListener {
                // The trailing lambda shows the unable_to_open_browser message as a snackbar
                // anchored on the row root; the false flag and empty string are passed as they
                // are.
                AndroidUtil.openWebBrowser(
                    false,
                    viewBinding.root.context,
                    directory.website,
                    ""
                ) {
                    Utility.showSnackbar(
                        root,
                        resources.getString(R.string.unable_to_open_browser)
                    )
                }
            }
        }
    }
}
