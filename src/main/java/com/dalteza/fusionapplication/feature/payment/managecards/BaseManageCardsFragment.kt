package com.dalteza.fusionapplication.feature.payment.managecards

import com.dalteza.fusionapplication.common.base.BaseFragment

/** Base of the manage-cards screen: a toolbar screen of the app with its loading and failure handling. */
abstract class BaseManageCardsFragment(contentLayoutId: Int) : BaseFragment(contentLayoutId)
