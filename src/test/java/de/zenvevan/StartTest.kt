package de.zenvevan

import android.graphics.*
import android.view.*
import android.widget.TextView
import de.zenvevan.presentation.components.adapters.PreferencesListAdapter
import de.zenvevan.utils.brandConfig.BrandsConfig
import java.io.File
import org.junit.Test
import org.junit.Assert.*
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : BackendTest() {

    @Test
    fun brandServersFollowServerFlagAndBuildType() {
        val res = RuntimeEnvironment.getApplication().resources
        BrandsConfig.setConfigOptions(true, "experimental")
        assertEquals(res.getString(R.string.experimental_url) to "EXPERIMENTAL_API_KEY_PLACEHOLDER", BrandsConfig.BASE_URL.toString() to BrandsConfig.API_KEY)
        BrandsConfig.setConfigOptions(true, "Experimental")
        assertEquals(res.getString(R.string.staging_url) to "STAGING_API_KEY_PLACEHOLDER", BrandsConfig.BASE_URL.toString() to BrandsConfig.API_KEY)
        BrandsConfig.setConfigOptions(false, "experimental")
        assertEquals(res.getString(R.string.production_url) to "PRODUCTION_API_KEY_PLACEHOLDER", BrandsConfig.BASE_URL.toString() to BrandsConfig.API_KEY)
        assertEquals("Zenvevan/3.40.5 ", BrandsConfig.APPLICATION_INFO)
    }

    /** The start: also prints the screen's texts and saves it as target/start.png. */
    @Test
    fun launcherShowsExpandedPreferencesAndBackFinishes() {
        val (activity, list) = launch()
        assertTrue((0 until 3).all { list.isGroupExpanded(it) })
        assertEquals("Check-out", (list.expandableListAdapter as PreferencesListAdapter).getChild(1, 0).title)
        assertTrue(logs.any { it.startsWith("screen: Preferences") })
        val root = activity.window.decorView
        fun texts(view: View): List<CharSequence> = when (view) {
            is TextView -> listOf(view.text)
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println("Screen texts:\n" + texts(root).joinToString("\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
