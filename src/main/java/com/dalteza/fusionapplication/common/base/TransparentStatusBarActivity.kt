/*
 * Activity base that makes the status and navigation bars translucent, so content draws behind
 * them.
 */
package com.dalteza.fusionapplication.common.base

import android.view.WindowManager

abstract class TransparentStatusBarActivity : CbreActivity() {
    override fun initStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
}
