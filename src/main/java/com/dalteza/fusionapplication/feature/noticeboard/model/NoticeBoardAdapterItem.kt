/*
 * Turns one NoticeDetails into a list row. It supplies the row layout and an id taken from the
 * notice, and styles a freshly bound view from the configured theme. On each bind it fills the
 * texts, shows the contact heading only when some contact field is valid, and wires external links
 * to a shared click handler that carries analytics tags. The styling in initializeViewBinding
 * depends only on the theme, while bind depends only on the notice.
 */
package com.dalteza.fusionapplication.feature.noticeboard.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowNoticeboardBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class NoticeBoardAdapterItem(
    private val notice: NoticeDetails
) : AdapterItem<RowNoticeboardBinding>() {

    /**
     * A missing notice id becomes an empty string, so any two notices without ids get the same
     * itemId.
     */
    override var itemId: String = notice.noticeId.orEmpty()
    override val layoutRes = R.layout.row_noticeboard

    override fun initializeViewBinding(view: View) =
        RowNoticeboardBinding.bind(view).apply {
            val theme = Utility.getCbreConfig(view.context).theme
            tvNotification.setLinkTextColor(theme.mobileDark)
            // The top padding is the card padding less the card border width; a padding of 16 and
            // a border of 1 give 15, and toInt drops any fraction.
            rlBottomPannel.setPadding(
                0,
                theme.card_padding.minus(theme.border_width_card).toInt(),
                0,
                0
            )
            tvNotificationTitle.setPadding(0, 0, 0, theme.card_padding.toInt())
        }

    override fun bind(viewBinding: RowNoticeboardBinding, position: Int) {
        viewBinding.run {

            tvBuildingName.text = notice.label

            tvNotificationTitle.text = notice.title
            tvNotification.text = notice.description

            // The heading is shown when at least one of name, email or mobile passes isValidStr.
            contactHeading.isVisible =
                JavaUtil.isValidStr(notice.requestMoreInfo?.name)
                        || JavaUtil.isValidStr(notice.requestMoreInfo?.email)
                        || JavaUtil.isValidStr(notice.requestMoreInfo?.mobile)

            contactName.displayValidText(notice.requestMoreInfo?.name)
            contactEmail.displayValidText(notice.requestMoreInfo?.email)
            contactPhone.displayValidText(notice.requestMoreInfo?.mobile)

            tvDate.text = notice.postedDate

            // The visibility just set is read back, so a notice without a valid link list never
            // calls initExternalLinks.
            externalLinksView.isVisible = JavaUtil.isValidList(notice.externalLinks?.links)
            if (externalLinksView.isVisible) {
                externalLinksView.initExternalLinks(notice.externalLinks) {
                    // Each link click passes the notice title and id along with the noticeboard
                    // analytics constants, with null as the final argument.
                    AndroidUtil.handleExternalLinkClick(
                        root,
                        it,
                        AnalyticsParameter.NOTICE_TITLE,
                        notice.title,
                        EventParameter.NOTICE_BOARD.key,
                        EventCategory.NOTICEBOARD,
                        AnalyticsCategory.NOTICEBOARD,
                        notice.noticeId,
                        null
                    )
                }
            }

        }
    }
}
