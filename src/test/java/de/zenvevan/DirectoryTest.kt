package de.zenvevan

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.DialogInterface.*
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.*
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.directory.*
import de.zenvevan.data.directory.Website.UrlTargetType
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.presentation.fragments.*
import de.zenvevan.utils.Utility
import org.junit.Test
import org.junit.Assert.*
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class DirectoryTest : BackendTest() {
    private val favorites = mutableListOf<Pair<BaseObjects, Boolean>>()
    private val activity by lazy { launch().first }

    private fun show(item: BaseObjects): Fragment {
        Utility.showDirectoryNodeDetails(activity, item, object : BaseFragment.BaseFragmentDetailsFavoriteStateListener {
            override fun onFavoriteStateChanged(item: BaseObjects, isFavorite: Boolean) { favorites += item to isFavorite }
        }, "directory", activity)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!
    }

    private fun web(fragment: Fragment) = shadowOf(fragment.requireView().findViewById<WebView>(R.id.webView))

    @Test
    fun detailsOfPagesWebsitesAndDocuments() {
        assertEquals("<p>Hi</p>", web(show(Page("1", "Page", "<p>Hi</p>"))).lastLoadDataWithBaseURL.data)
        assertEquals("https://x.example/a", web(show(Website("2", "In app", "https://x.example/a", UrlTargetType.IN_APP))).lastLoadedUrl)
        val document = show(Document("3", "Doc", "https://x.example/d.pdf"))
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fx.example%2Fd.pdf", web(document).lastLoadedUrl)
        assertSame(document, show(Website("4", "External", "https://x.example/e", UrlTargetType.EXTERNAL)))
        assertEquals("https://x.example/e", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun recipeLoadsWithCachedCssTogglesFavoriteAndSharesPdf() {
        val recipe = Recipe("r", "Soup", "<p>Soup</p>", backend.baseUrl + "files/recipe.css", backend.baseUrl + "files/recipe.pdf")
        val fragment = show(recipe)
        await { web(fragment).lastLoadDataWithBaseURL != null }
        assertTrue(web(fragment).lastLoadDataWithBaseURL.data.contains("href=\"recipe.css\"/></head><body><p>Soup</p>"))
        assertSame(recipe, DirectoryManager.recipes["r"])
        backend.data.getJSONObject("files").remove("recipe.css")
        activity.onBackPressed()
        assertTrue(web(show(recipe)).lastLoadDataWithBaseURL.data.contains("recipe.css"))
        val view = activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
        view.findViewById<android.widget.ToggleButton>(R.id.favoriteButton).performClick()
        assertEquals(listOf<Pair<BaseObjects, Boolean>>(recipe to true), favorites)
        assertSame(recipe, DirectoryManager.favorites["r"]!!.content)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        view.findViewById<android.widget.Button>(R.id.shareButton).performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun pcCaddiePageRegistersThenLoadsTheUsersUrl() {
        val dialog = { fragment: Fragment -> (fragment.childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog }
        dialog(show(PcCaddiePage("c", "Tee times"))).getButton(BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is PreferencesFragment)
        val fragment = show(PcCaddiePage("c", "Tee times"))
        val registration = dialog(fragment)
        editTexts(registration.window!!.decorView).forEach { it.setText("golfer") }
        registration.getButton(BUTTON_POSITIVE).performClick()
        await { web(fragment).lastLoadedUrl != null }
        assertEquals(backend.baseUrl + "files/teetimes?user=golfer", web(fragment).lastLoadedUrl)
    }
}
