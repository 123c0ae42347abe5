/*
 * Fetches notices from the service by wrapping an optional notice id into a JSON query payload,
 * then converts the server response into a Resource.
 */
package com.dalteza.fusionapplication.feature.noticeboard

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.noticeboard.model.NoticesModel
import org.json.JSONObject
import javax.inject.Inject

class NoticeBoardRepository @Inject constructor(private val service: NoticeBoardService) :
    BaseRepository() {

    suspend fun getNoticeBoard(noticeId: String?): Resource<NoticesModel> {
        // The notice id is sent as a JSON payload query parameter
        val params = if (noticeId?.trim() != null) {
            // A null id sends no payload. Any other id, even a blank one, is sent untrimmed, so an
            // id of 42 gives {"notice_id":"42"}.
            JSONObject().apply {
                put("notice_id", noticeId)
            }.toString()
        } else null

        return getObjectFromServerResponse(service.getNoticeBoard(params))
    }
}
