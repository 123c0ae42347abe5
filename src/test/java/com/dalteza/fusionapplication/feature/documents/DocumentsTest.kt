package com.dalteza.fusionapplication.feature.documents

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The document library by category, and e-mailing a document to oneself, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DocumentsTest {
    private val api = ContentBackend()
    private val repository = DocumentsRepository(api.service(), Gson())

    @After fun tearDown() = api.stop()

    @Test fun libraryAndEmail() = runBlocking {
        val library = (repository.getDocuments() as Resource.Success).data
        assertEquals(setOf("Emergency", "Handbook"), library.building.documents?.keys)
        val doc = library.building.documents!!.getValue("Handbook").single()
        assertTrue(doc.documentDownloadUrl.startsWith(api.backend.baseUrl()))
        val sent = (repository.emailDocument(doc.documentId) as Resource.Success).data
        assertTrue(sent, sent.startsWith("\"Tenant handbook\" was sent to "))
        assertTrue(repository.emailDocument("nope") is Resource.Failure)
    }
}
