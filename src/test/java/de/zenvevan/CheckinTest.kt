package de.zenvevan

import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.*
import de.zenvevan.presentation.StatusActivity
import de.zenvevan.presentation.guestJourney.checkin.onlineCheckin.GuestJourneyOnlineCheckinActivity
import de.zenvevan.presentation.guestJourney.common.loadingDialog.GuestJourneyLoadingDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class CheckinTest : BackendTest() {
    private val stays by lazy { backend.data.getJSONObject("stays") }

    private fun open(stay: String): Activity = Robolectric.buildActivity(GuestJourneyOnlineCheckinActivity::class.java,
        GuestJourneyOnlineCheckinActivity.newIntent(RuntimeEnvironment.getApplication(), stay)).setup().get()

    private fun loaded(activity: Activity): List<EditText> {
        await { activity.findViewById<View>(R.id.onlineCheckinLayout).visibility == View.VISIBLE }
        return editTexts(activity.findViewById(R.id.fieldsLayout))
    }

    private fun submit(activity: Activity, done: () -> Boolean) {
        activity.findViewById<View>(R.id.submitButton).performClick()
        await(done)
    }

    @Test
    fun submitChecksRequiredFieldsAndSendsAdditionalFields() {
        val activity = open("S-1")
        val name = loaded(activity).single()
        assertEquals("Welcome", activity.findViewById<TextView>(R.id.headerTextView).text)
        submit(activity) { name.error == "Required" }
        assertEquals("Please fill in the required fields.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        name.setText("Ada")
        val toggle = (activity.findViewById<LinearLayout>(R.id.fieldsLayout).getChildAt(1) as LinearLayout).getChildAt(0)
        toggle.performClick()
        await { loaded(activity).size == 2 }
        toggle.performClick()
        assertEquals(1, loaded(activity).size)
        toggle.performClick()
        await { loaded(activity).size == 2 }
        loaded(activity)[1].setText("Main St")
        submit(activity) { activity.isFinishing }
        assertEquals("Main St", backend.submissions["S-1"]!!.getString("billing_street"))
        assertEquals(StatusActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun furtherStayOpensTheLoadingDialogThenItsCheckin() {
        stays.put("S-2", stays.get("S-1"))
        val activity = open("S-1")
        loaded(activity)[0].setText("Ada")
        submit(activity) { shadowOf(activity).peekNextStartedActivity() != null }
        val loading = Robolectric.buildActivity(GuestJourneyLoadingDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        await { loading.isFinishing }
        assertEquals("S-2", shadowOf(loading).nextStartedActivity.getStringExtra("stay_id"))
    }

    @Test
    fun unknownStayShowsRetryAndHomeAsksBeforeDismissing() {
        val activity = open("S-9")
        await { activity.findViewById<View>(R.id.retryLayout).visibility == View.VISIBLE }
        stays.put("S-9", stays.get("S-1"))
        activity.findViewById<View>(R.id.retryButton).performClick()
        loaded(activity)
        shadowOf(activity).clickMenuItem(android.R.id.home)
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
    }
}
