/*
 * Shows the AboutLibraries list of third-party libraries inside the app's toolbar layout. onCreate
 * inflates the binding, wires the toolbar back button and places the library fragment into
 * R.id.content. newIntent is the way other screens open it.
 */
package com.dalteza.fusionapplication.feature.myprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.databinding.ActivityLibrariesBinding
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.mikepenz.aboutlibraries.LibsBuilder

class LibrariesActivity : CbreActivity() {

    private lateinit var binding: ActivityLibrariesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before anything reads rootView, because rootView dereferences
        // this lateinit field and would throw if read earlier.
        binding =
            ActivityLibrariesBinding.inflate(layoutInflater).also { setContentView(it.root) }

        binding.cbreToolbarView.setOnBackClickListener {
            onBackPressed()
        }
        binding.cbreToolbarView.hideLogo()
        // The fragment comes from LibsBuilder's support-fragment factory, so the list content is
        // built by the AboutLibraries library, not by this app.
        FragmentUtil.navigateTo(
            LibsBuilder().supportFragment(),
            this,
            R.id.content,
            false
        )
    }

    /**
     * Exposes the root layout to CbreActivity; it is valid only after onCreate has set the
     * binding.
     */
    override val rootView: View get() = binding.mainLayout

    companion object {
        fun newIntent(context: Context) = Intent(context, LibrariesActivity::class.java)
    }
}
