/*
 * Exercises the directory detail screens and the online check-in flow under Robolectric, against
 * the backend whose JSON `data` the tests edit while they run. `show` opens a directory node
 * through `Utility.showDirectoryNodeDetails`, drains the main looper and returns the fragment in
 * `content_frame`, and `web` reads from the WebView shadow what that fragment loaded. The check-in
 * tests chain `open`, `loaded` and `submit`: build the activity for a stay id, wait until its
 * fields are visible, then click submit and poll for a condition. The backend reads `data` on
 * every request, so a change to `stays` takes effect at the next request.
 */
package de.zenvevan

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface.*
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.*
import androidx.fragment.app.*
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.directory.*
import de.zenvevan.data.directory.Website.UrlTargetType
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.presentation.StatusActivity
import de.zenvevan.presentation.fragments.*
import de.zenvevan.presentation.guestJourney.checkin.onlineCheckin.GuestJourneyOnlineCheckinActivity
import de.zenvevan.presentation.guestJourney.common.loadingDialog.GuestJourneyLoadingDialogActivity
import de.zenvevan.utils.Utility
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

class DirectoryTest : BackendTest() {
    // The item and state reported by the favorite listener that `show` installs; it stays null
    // until a favorite button is clicked.
    private var favorite: Pair<BaseObjects, Boolean>? = null
    // Lazy, so only tests that call `show` pay for a launch; the activity is the first element of
    // the pair that `launch` returns.
    private val activity by lazy { launch().first }

    // Every call passes a fresh listener that writes to `favorite`, so the field always holds the
    // last change from whichever fragment reported it.
    private fun show(item: BaseObjects): Fragment {
        Utility.showDirectoryNodeDetails(activity, item, object : BaseFragment.BaseFragmentDetailsFavoriteStateListener {
            override fun onFavoriteStateChanged(item: BaseObjects, isFavorite: Boolean) { favorite = item to isFavorite }
        }, "directory", activity)
        // The fragment transaction runs on the main looper, so without idling the lookup below
        // would still see the old content or none.
        shadowOf(Looper.getMainLooper()).idle()
        // Throws if nothing was placed in `content_frame`. When a node replaces no fragment, the
        // returned fragment is the one already shown.
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!
    }

    // The shadow records the last `loadUrl` and `loadDataWithBaseURL` calls, which the assertions
    // read because nothing is rendered.
    private fun web(fragment: Fragment) = shadowOf(fragment.requireView().findViewById<WebView>(R.id.webView))

    @Test
    fun detailsOfPagesWebsitesAndDocuments() {
        // A page's HTML is passed to the WebView as data, unchanged.
        assertEquals("<p>Hi</p>", web(show(Page("1", "Page", "<p>Hi</p>"))).lastLoadDataWithBaseURL.data)
        assertEquals("https://x.example/a", web(show(Website("2", "In app", "https://x.example/a", UrlTargetType.IN_APP))).lastLoadedUrl)
        val document = show(Document("3", "Doc", "https://x.example/d.pdf"))
        // A document is not loaded directly. Its URL is percent-encoded (":" becomes "%3A" and "/"
        // becomes "%2F") and passed as the `url` parameter of an embedded viewer address.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fx.example%2Fd.pdf", web(document).lastLoadedUrl)
        // An EXTERNAL website adds no fragment, so `show` returns the document fragment that is
        // still in place, and the URL goes out through a started activity instead.
        assertSame(document, show(Website("4", "External", "https://x.example/e", UrlTargetType.EXTERNAL)))
        assertEquals("https://x.example/e", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun recipeLoadsWithCachedCssTogglesFavoriteAndSharesPdf() {
        // The stylesheet and PDF point at the backend's `files` route, so the fragment fetches
        // them over HTTP.
        val recipe = Recipe("r", "Soup", "<p>Soup</p>", backend.baseUrl + "files/recipe.css", backend.baseUrl + "files/recipe.pdf")
        val fragment = show(recipe)
        // The recipe's HTML is loaded only after `show` returns, so the test polls until the
        // WebView records it.
        await { web(fragment).lastLoadDataWithBaseURL != null }
        // The stylesheet is linked by its bare file name inside the head, so it is resolved
        // against the base URL rather than fetched from the backend address.
        assertTrue(web(fragment).lastLoadDataWithBaseURL.data.contains("href=\"recipe.css\"/></head><body><p>Soup</p>"))
        // Loading registers the same recipe instance under its id.
        assertSame(recipe, DirectoryManager.recipes["r"])
        // From here on the backend cannot serve the stylesheet: `getString` throws and the request
        // answers 404. A second load that still links it must therefore use a kept copy.
        backend.data.getJSONObject("files").remove("recipe.css")
        // Pops the recipe fragment so that the next `show` creates a new one.
        activity.onBackPressed()
        val view = show(recipe).also { assertTrue(web(it).lastLoadDataWithBaseURL.data.contains("recipe.css")) }.requireView()
        view.findViewById<View>(R.id.favoriteButton).performClick()
        // The click reaches the listener given in `show`, with the recipe marked as a favorite.
        assertEquals(recipe to true, favorite)
        // Granted in advance so the share click proceeds without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        view.findViewById<View>(R.id.shareButton).performClick()
        // Sharing waits for the PDF, so the chooser starts later.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent wraps the real share intent in `EXTRA_INTENT`, as
        // `Intent.createChooser` does.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        // A recipe with neither stylesheet nor PDF has nothing to share.
        show(Recipe("n", "Tea", "", null, null)).requireView().findViewById<View>(R.id.shareButton).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pcCaddiePageRegistersThenLoadsTheUsersUrl() {
        // The page must host exactly one child DialogFragment; `single` throws on none or several.
        val dialog = { fragment: Fragment -> (fragment.childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog }
        // No user is registered yet, so the backend answers the URL request with 403 and a
        // registration dialog appears. Declining it leads to the preferences screen.
        dialog(show(PcCaddiePage("c", "Tee times"))).getButton(BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is PreferencesFragment)
        val fragment = show(PcCaddiePage("c", "Tee times"))
        val registration = dialog(fragment)
        // Every text field, password included, gets "golfer", so the backend's empty-password
        // check passes and it stores the user under the request's token.
        editTexts(registration.window!!.decorView).forEach { it.setText("golfer") }
        registration.getButton(BUTTON_POSITIVE).performClick()
        await { web(fragment).lastLoadedUrl != null }
        // Once registered, the backend builds the URL from the stored user name, for example
        // `files/teetimes?user=golfer`, and the page loads it.
        assertEquals(backend.baseUrl + "files/teetimes?user=golfer", web(fragment).lastLoadedUrl)
    }

    // The same JSON object the backend reads, so adding or copying a stay here changes what later
    // requests see.
    private val stays by lazy { backend.data.getJSONObject("stays") }

    private fun open(stay: String): Activity = Robolectric.buildActivity(GuestJourneyOnlineCheckinActivity::class.java,
        GuestJourneyOnlineCheckinActivity.newIntent(RuntimeEnvironment.getApplication(), stay)).setup().get()

    // Called again after every change, because the list of visible fields grows and shrinks with
    // the toggle.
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
        // Stay S-1 starts with exactly one text field; `single` fails otherwise.
        val name = loaded(activity).single()
        assertEquals("Welcome", activity.findViewById<TextView>(R.id.headerTextView).text)
        // With the required field empty, the backend answers with a message and the field marked
        // "Required". The error appears on the field and the message in an alert.
        submit(activity) { name.error == "Required" }
        assertEquals("Please fill in the required fields.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        name.setText("Ada")
        // The second row of the fields layout holds the toggle as its first child.
        val toggle = (activity.findViewById<LinearLayout>(R.id.fieldsLayout).getChildAt(1) as LinearLayout).getChildAt(0)
        toggle.performClick()
        // Showing the extra field fetches it from the backend, so the test waits; hiding it at the
        // next click needs no wait.
        await { loaded(activity).size == 2 }
        toggle.performClick()
        assertEquals(1, loaded(activity).size)
        toggle.performClick()
        await { loaded(activity).size == 2 }
        loaded(activity)[1].setText("Main St")
        // A complete submission finishes the activity; the backend keeps the submitted values per
        // stay.
        submit(activity) { activity.isFinishing }
        // The extra field's value is sent under its own field id.
        assertEquals("Main St", backend.submissions["S-1"]!!.getString("billing_street"))
        assertEquals(StatusActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun furtherStayOpensTheLoadingDialogThenItsCheckin() {
        // A copy of S-1 under S-2 leaves a stay unsubmitted after S-1. The backend then answers
        // S-1's submission with `next_workflow` instead of finishing.
        stays.put("S-2", stays.get("S-1"))
        val activity = open("S-1")
        loaded(activity)[0].setText("Ada")
        submit(activity) { shadowOf(activity).peekNextStartedActivity() != null }
        // Robolectric does not launch started activities, so the loading activity is built from
        // the captured intent.
        val loading = Robolectric.buildActivity(GuestJourneyLoadingDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        await { loading.isFinishing }
        // The loading activity asks for the workflow and gets S-2, the first stay not yet
        // submitted, which it passes on as `stay_id`.
        assertEquals("S-2", shadowOf(loading).nextStartedActivity.getStringExtra("stay_id"))
    }

    @Test
    fun unknownStayShowsRetryAndHomeAsksBeforeDismissing() {
        // S-9 is unknown, so the backend answers 404 and the activity shows its retry layout.
        val activity = open("S-9")
        await { activity.findViewById<View>(R.id.retryLayout).visibility == View.VISIBLE }
        // Adding the stay before the retry click lets the second load succeed.
        stays.put("S-9", stays.get("S-1"))
        activity.findViewById<View>(R.id.retryButton).performClick()
        loaded(activity)
        // Home asks for confirmation first; only the positive button dismisses the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
    }
}
