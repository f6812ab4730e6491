package de.zenvevan

import android.widget.ExpandableListView
import de.zenvevan.presentation.MainNavigationActivity
import de.zenvevan.presentation.components.adapters.PreferencesListAdapter
import de.zenvevan.utils.brandConfig.BrandsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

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

    @Test
    fun launcherShowsPreferencesList() {
        val activity = Robolectric.setupActivity(MainNavigationActivity::class.java)
        val list = activity.findViewById<ExpandableListView>(R.id.expandableListView)
        val adapter = list.expandableListAdapter as PreferencesListAdapter
        await { adapter.groupCount == 3 }
        assertTrue((0 until 3).all { list.isGroupExpanded(it) })
        assertEquals("Check-out", adapter.getChild(1, 0).title)
    }
}
