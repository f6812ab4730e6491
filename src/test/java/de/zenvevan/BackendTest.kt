/*
 * Base for Robolectric tests that run the app against a local BackendStub. Before each test it
 * points BrandsConfig at the stub, clears FileProvider's root cache and collects every Timber
 * message into logs. After each test it removes the tree and closes the stub. Background work
 * posts its results to the main looper, so await keeps idling that looper until a condition holds
 * or five seconds pass. Other helpers launch the main screen, walk view trees and tap list entries
 * by title.
 */
package de.zenvevan

import android.os.Looper
import android.view.*
import android.widget.*
import androidx.core.content.FileProvider
import de.zenvevan.backend.BackendStub
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.presentation.MainNavigationActivity
import de.zenvevan.presentation.components.adapters.PreferencesListAdapter
import de.zenvevan.utils.brandConfig.BrandsConfig
import java.net.URL
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    lateinit var backend: BackendStub
    val logs = mutableListOf<String>()

    @Before
    fun startBackend() {
        backend = BackendStub()
        // Every WebService path resolves against this URL, so the app under test talks only to the
        // stub.
        BrandsConfig.BASE_URL = URL(backend.baseUrl)
        // FileProvider caches its roots statically, and each test has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // All priorities are captured, so tests can check lines such as Analytics events or
        // download failures.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
        })
    }

    @After
    fun stopBackend() {
        // uprootAll removes every planted tree, so trees do not pile up from one test to the next.
        Timber.uprootAll()
        backend.close()
    }

    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round runs the callbacks posted so far, and the 5 ms sleep gives worker threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    // Once the application info and the checked hotel are in, a resume rebuilds the list.
    fun launch(groups: Int = 3): Pair<MainNavigationActivity, ExpandableListView> {
        // Kept so the wait below can tell, by identity, when newly loaded application info has
        // arrived.
        val info = ApplicationInfoManager.loadApplicationInfo()
        val controller = Robolectric.buildActivity(MainNavigationActivity::class.java).setup()
        val list = controller.get().findViewById<ExpandableListView>(R.id.expandableListView)
        // The identity check passes for any newly loaded object, even one with equal contents.
        await { ApplicationInfoManager.loadApplicationInfo() !== info && list.expandableListAdapter.groupCount == groups }
        controller.pause().resume()
        // With three groups, more than three visible rows means at least one child row is showing.
        await { list.childCount > 3 }
        return controller.get() to list
    }

    /**
     * Depth-first with each parent before its children, so earlier elements sit higher in the
     * tree.
     */
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { (0 until it.childCount).flatMap { i -> views(it.getChildAt(i)) } } ?: emptyList())

    fun editTexts(view: View) = views(view).filterIsInstance<EditText>()

    fun tap(list: ExpandableListView, title: String) {
        val adapter = list.expandableListAdapter as PreferencesListAdapter
        for (group in 0 until adapter.groupCount) for (child in 0 until adapter.getChildrenCount(group)) {
            // Titles must match exactly, and the first matching child is the one tapped.
            if (adapter.getChild(group, child).title != title) continue
            // performItemClick expects a flat list position, so the packed group and child
            // position is converted first.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0)
            return
        }
        // Fails the test when no child has that title.
        error("no item $title")
    }
}
