package de.zenvevan

import android.app.AlertDialog
import android.content.*
import android.view.ViewGroup
import android.widget.ListView
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.presentation.*
import org.json.JSONArray
import org.junit.Test
import org.junit.Assert.*
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

class PreferencesTest : BackendTest() {

    @Test
    fun itemsOpenTheirScreensAndPages() {
        val (activity, list) = launch()
        val started = { title: String -> tap(list, title); shadowOf(activity).nextStartedActivity }
        assertEquals(PinboardProfileActivity::class.java.name, started("Pinboard profile").component!!.className)
        assertEquals(CaddieRegistrationActivity::class.java.name, started("PC Caddie").component!!.className)
        assertEquals("https://zenvevan.example/checkout", started("Check-out").dataString)
        assertEquals("https://zenvevan.example/conventions", started("Conventions").dataString)
        val mail = started("Recommend app")
        assertEquals(Intent.ACTION_SENDTO to "Try the Zenvevan Hotels app", mail.action to mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("https://play.google.com/store/apps/details?id=com.example.messenger.brand_client", started("Rate app").dataString)
        assertEquals("https://zenvevan.example/privacy#app_general", started("Privacy statement").dataString)
        tap(list, "Privacy settings")
        assertEquals("Privacy settings", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
    }

    @Test
    fun hotelWithoutCheckoutAndConventionsHidesThem() {
        backend.data.getJSONObject("checked_hotel").put("enabled_types", JSONArray(listOf("BOOKINGS")))
        launch(groups = 2)
    }

    @Test
    fun versionShowsUserInformationOnFifthTap() {
        val (_, list) = launch()
        repeat(4) { tap(list, "Version 3.40.5") }
        val before = ShadowAlertDialog.getLatestAlertDialog()
        assertFalse(shadowOf(before)?.message?.startsWith("User:") ?: false)
        tap(list, "Version 3.40.5")
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        assertTrue(message.startsWith("User:  " + PreferencesManager.instance().userToken + "\n\nPush:  "))
    }

    @Test
    fun languagePickIsAppliedAndRestartsTheApp() {
        val (main, list) = launch()
        tap(list, "Language")
        val languages = Robolectric.buildActivity(LanguageSwitchActivity::class.java).setup().get()
        (languages.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView).performItemClick(null, 1, 1)
        assertEquals("de", PreferencesManager.instance().language)
        assertEquals("de", main.resources.configuration.locales[0].language)
        assertTrue(main.isFinishing && languages.isFinishing)
        assertEquals(MainNavigationActivity::class.java.name, shadowOf(languages).nextStartedActivity.component!!.className)
    }

    @Test
    fun caddieRegistrationIsRefusedWithoutPasswordThenRegisters() {
        val activity = Robolectric.buildActivity(CaddieRegistrationActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val (user, password) = editTexts(dialog.window!!.decorView)
        user.setText("golfer")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { ShadowAlertDialog.getLatestAlertDialog() != dialog }
        assertEquals("The password is required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        password.setText("secret")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
        assertTrue(PreferencesManager.instance().isPCCaddieConfigured)
        assertEquals("golfer", backend.caddieUsers.values.single())
    }
}
