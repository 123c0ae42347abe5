package com.dalteza.fusionapplication.feature.customfields

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.customfields.model.CustomField
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer
import com.google.gson.Gson
import com.dalteza.fusionapplication.NewProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A request form's custom fields: a mandatory field left empty is refused; a rememberable answer comes back from HostDatabase. */
// The app's own Application (CbreApplication): the form's text views read its fonts.
@RunWith(RobolectricTestRunner::class)
class CustomFieldsContainerTest {
    // As the booking and request APIs send them.
    private val fields = Gson().fromJson("""[
        {"id":"badge","type":"input","label":"Name on badge","attributes":{"settings":{"required":true,"bold":false,"rememberable":true}}},
        {"id":"notes","type":"textarea","label":"Notes","attributes":{"settings":{"required":false,"bold":false}}}]""",
        Array<CustomField>::class.java).toList()
    // Created only: started, the SDK monitoring the app's lifecycle wants WorkManager (not on the class path).
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.create().get()

    @After fun tearDown() = NewProcess.reset()

    private fun form() = CustomFieldsContainer(activity).apply {
        setCustomFields(activity.supportFragmentManager, fields, activity.lifecycleScope)
        activity.setContentView(this)
    }

    private fun CustomFieldsContainer.badge() = children.filterIsInstance<SingleLineTextFormFieldView>().single()

    @Test fun emptyMandatoryFieldIsRefusedAndARememberedAnswerReturns() {
        val form = form()
        assertFalse(form.validateData().first)
        assertTrue(form.getData().isEmpty())
        form.badge().text = "Ada"
        assertEquals(FormFieldValue.StringValue("Ada"), form.getData()["badge"])
        // The next form with the field starts with the answer kept in customFieldDao.
        val next = form()
        awaitMain { next.badge().text == "Ada" }
        assertTrue(next.validateData().first)
    }
}
