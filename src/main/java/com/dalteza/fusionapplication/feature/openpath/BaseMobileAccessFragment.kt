package com.dalteza.fusionapplication.feature.openpath

import com.dalteza.fusionapplication.common.base.CbreFragment

/**
 * Base of the Openpath access screens: an app screen (toolbar, loading, failure handling) with the
 * given layout; the check-user screen adds its own permission and provisioning observers.
 */
abstract class BaseMobileAccessFragment(layoutId: Int) : CbreFragment(layoutId)
