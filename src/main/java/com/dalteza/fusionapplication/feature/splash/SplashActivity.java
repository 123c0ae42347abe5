/*
 * Concrete splash screen whose only background choice is R.drawable.splash.
 */
package com.dalteza.fusionapplication.feature.splash;

import com.dalteza.fusionapplication.R;

public class SplashActivity extends SplashBaseActivity {

    @Override
    protected int[] getSplashDrawableIds() {
        return new int[]{R.drawable.splash};
    }

}
