/*
 * Checks the app's start: brand server selection, the preferences list on the launcher screen, the
 * consent banner that switches analytics, the items that open other screens, language switching
 * and the registration dialog. Each test launches afresh and reads results through Robolectric
 * shadows, the captured log lines and the backend's recorded data. Consent tests depend on the
 * order of the calls: set the Usercentrics services, reset, launch, then answer the banner.
 * `banner` always reads the latest dialog, so `ShadowDialog.reset` is needed wherever an earlier
 * dialog must not count.
 */
package de.zenvevan

import android.app.AlertDialog
import android.content.*
import android.content.DialogInterface.*
import android.graphics.*
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.usercentrics.sdk.Usercentrics
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.presentation.*
import de.zenvevan.presentation.components.adapters.PreferencesListAdapter
import de.zenvevan.utils.UserCentricsLoader
import de.zenvevan.utils.analyticsTracking.AnalyticsTrackingManager
import de.zenvevan.utils.brandConfig.BrandsConfig
import java.io.File
import org.json.JSONArray
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : BackendTest() {

    @Test
    fun brandServersFollowServerFlagAndBuildType() {
        // Sets the options first, then compares the expected URL resource and key with what
        // `BrandsConfig` exposes afterwards.
        val check = { flag: Boolean, buildType: String, url: Int, key: String ->
            BrandsConfig.setConfigOptions(flag, buildType)
            assertEquals(RuntimeEnvironment.getApplication().getString(url) to key, BrandsConfig.BASE_URL.toString() to BrandsConfig.API_KEY)
        }
        check(true, "experimental", R.string.experimental_url, "EXPERIMENTAL_API_KEY_PLACEHOLDER")
        // The same flag with a build type that differs only in case selects staging, so the match
        // is case-sensitive.
        check(true, "Experimental", R.string.staging_url, "STAGING_API_KEY_PLACEHOLDER")
        // With the flag off, production is chosen whatever the build type.
        check(false, "experimental", R.string.production_url, "PRODUCTION_API_KEY_PLACEHOLDER")
        // The version string ends with a trailing space.
        assertEquals("Zenvevan/3.40.5 ", BrandsConfig.APPLICATION_INFO)
    }

    // The README's start.
    @Test
    fun launcherShowsExpandedPreferencesAndBackFinishes() {
        // `launch` yields the activity and its expandable preferences list.
        val (activity, list) = launch()
        assertTrue((0 until 3).all { list.isGroupExpanded(it) })
        assertEquals("Check-out", (list.expandableListAdapter as PreferencesListAdapter).getChild(1, 0).title)
        // Opening the screen writes a tracking line to the captured logs.
        assertTrue(logs.any { it.startsWith("screen: Preferences") })
        val root = activity.window.decorView
        // Printed for a human reader only; nothing asserts on it.
        println("Screen texts:\n" + views(root).filterIsInstance<TextView>().joinToString("\n") { it.text })
        // The class's native graphics mode makes `draw` produce real pixels. The bitmap takes the
        // laid-out size of the decor view, and `createBitmap` throws if either side is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, whose `target` folder must exist. The
        // quality argument has no effect on PNG, which is lossless.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    // Null when no dialog was shown or when the latest one is not an AlertDialog.
    private fun banner() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun firstLayerChoiceSwitchesAnalyticsAndIsAskedOnce() {
        // The order of these template ids fixes the item order in the second-layer dialog.
        Usercentrics.services = listOf("diWdt4yLB", "cE0B0wy4Z")
        // Clears the stored consent and the options, so the next launch must initialize again and
        // `isReady` asks to collect consent, which shows the first layer.
        Usercentrics.reset()
        launch()
        assertEquals("uc-key-1", ApplicationInfoManager.loadApplicationInfo()!!.`realmGet$usercentricsApiKey`())
        // "Deny all" stores a false consent for every service, which turns tracking off.
        banner()!!.getButton(BUTTON_NEGATIVE).performClick()
        await { !AnalyticsTrackingManager.isTrackingAllowed }
        UserCentricsLoader.showSecondLayerWhenReady(banner()!!.context)
        // Both items start unchecked because the stored consents are false; one click on each
        // checks them, and Save stores both as true.
        shadowOf(banner()).run { clickOnItem(0); clickOnItem(1) }
        banner()!!.getButton(BUTTON_POSITIVE).performClick()
        await { AnalyticsTrackingManager.isTrackingAllowed }
        // Drops the earlier dialogs so `banner` can only find one from the second launch. Consent
        // is now stored, so no banner should appear.
        ShadowDialog.reset()
        launch()
        assertNull(banner())
    }

    @Test
    fun withoutKeyOrHotelItemsTheirPreferencesAreHidden() {
        // Without the key the loader reports no valid key and shows no banner.
        backend.data.getJSONObject("application_info").remove("usercentrics_api_key")
        // With only bookings enabled, the preferences for the other items disappear. The list has
        // two groups, and the version entry moves to position 4 of the second group.
        backend.data.getJSONObject("checked_hotel").put("enabled_types", JSONArray(listOf("BOOKINGS")))
        ShadowDialog.reset()
        val list = launch(groups = 2).second.expandableListAdapter as PreferencesListAdapter
        assertEquals("Version 3.40.5", list.getChild(1, 4).title)
        assertFalse(UserCentricsLoader.hasValidApiKeySet)
        assertNull(banner())
        UserCentricsLoader.showSecondLayerWhenReady(RuntimeEnvironment.getApplication())
        // The SDK was never initialized in this test, so `isReady` fails and the loader logs an
        // error status.
        assertTrue(logs.last().startsWith("UserCentrics error status"))
    }

    @Test
    fun itemsOpenTheirScreensAndVersionShowsUserInformationOnFifthTap() {
        val (activity, list) = launch()
        // Taps the entry with that title and takes the activity it started; each call consumes
        // that activity.
        val started = { title: String -> tap(list, title); shadowOf(activity).nextStartedActivity }
        assertEquals(PinboardProfileActivity::class.java.name, started("Pinboard profile").component!!.className)
        assertEquals(CaddieRegistrationActivity::class.java.name, started("PC Caddie").component!!.className)
        assertEquals("https://zenvevan.example/checkout", started("Check-out").dataString)
        assertEquals("https://zenvevan.example/conventions", started("Conventions").dataString)
        val mail = started("Recommend app")
        // Recommending opens a SENDTO mail intent with a fixed subject.
        assertEquals(Intent.ACTION_SENDTO to "Try the Zenvevan Hotels app", mail.action to mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("https://play.google.com/store/apps/details?id=com.example.messenger.brand_client", started("Rate app").dataString)
        assertEquals("https://zenvevan.example/privacy#app_general", started("Privacy statement").dataString)
        tap(list, "Privacy settings")
        // This entry opens the consent SDK's second layer directly.
        assertEquals("Privacy settings", shadowOf(banner()).title)
        val shown = ShadowDialog.getShownDialogs().size
        repeat(4) { tap(list, "Version 3.40.5") }
        // Four taps on the version entry show nothing; the fifth one below opens the user
        // information.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        tap(list, "Version 3.40.5")
        // The message contains the stored user token; no push token exists in the test, so it
        // prints as null.
        assertEquals("User:  ${PreferencesManager.instance().userToken}\n\nPush:  null", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun languagePickIsAppliedAndRestartsTheApp() {
        val (main, list) = launch()
        tap(list, "Language")
        // The tap only starts the language activity, so the test builds it itself.
        val languages = Robolectric.buildActivity(LanguageSwitchActivity::class.java).setup().get()
        (languages.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView).performItemClick(null, 1, 1)
        // Position 1 selects German, and the new locale reaches the already running main activity.
        assertEquals("de", main.resources.configuration.locales[0].language)
        assertTrue(main.isFinishing && languages.isFinishing)
        // Both activities finish and the navigation activity starts again, so the choice applies
        // to a fresh start.
        assertEquals(MainNavigationActivity::class.java.name, shadowOf(languages).nextStartedActivity.component!!.className)
    }

    @Test
    fun caddieRegistrationIsRefusedWithoutPasswordThenRegisters() {
        val activity = Robolectric.buildActivity(CaddieRegistrationActivity::class.java).setup().get()
        // The activity opens with the registration dialog, whose two fields are the user name and
        // then the password.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val (user, password) = editTexts(dialog.window!!.decorView)
        user.setText("golfer")
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // The refusal comes from the backend in a new alert, so the test waits until the latest
        // alert differs from the form.
        await { ShadowAlertDialog.getLatestAlertDialog() != dialog }
        assertEquals("The password is required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        password.setText("secret")
        dialog.getButton(BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
        assertTrue(PreferencesManager.instance().isPCCaddieConfigured)
        // The backend stored the name under the request's user token, as its only entry.
        assertEquals("golfer", backend.caddieUsers.values.single())
    }
}
