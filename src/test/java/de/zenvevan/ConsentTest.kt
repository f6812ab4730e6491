package de.zenvevan

import android.app.AlertDialog
import android.content.DialogInterface.*
import com.usercentrics.sdk.Usercentrics
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.utils.UserCentricsLoader
import de.zenvevan.utils.analyticsTracking.AnalyticsTrackingManager
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ConsentTest : BackendTest() {
    private fun banner() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun firstLayerChoiceSwitchesAnalyticsAndIsAskedOnce() {
        Usercentrics.services = listOf("diWdt4yLB", "cE0B0wy4Z")
        Usercentrics.reset()
        launch()
        assertEquals("uc-key-1", ApplicationInfoManager.loadApplicationInfo()!!.`realmGet$usercentricsApiKey`())
        banner()!!.getButton(BUTTON_NEGATIVE).performClick()
        await { !AnalyticsTrackingManager.isTrackingAllowed }
        UserCentricsLoader.showSecondLayerWhenReady(banner()!!.context)
        shadowOf(banner()).run { clickOnItem(0); clickOnItem(1) }
        banner()!!.getButton(BUTTON_POSITIVE).performClick()
        await { AnalyticsTrackingManager.isTrackingAllowed }
        ShadowDialog.reset()
        launch()
        assertNull(banner())
    }

    @Test
    fun noKeyResetsTheSdk() {
        backend.data.getJSONObject("application_info").remove("usercentrics_api_key")
        ShadowDialog.reset()
        launch()
        assertFalse(UserCentricsLoader.hasValidApiKeySet)
        assertNull(banner())
        UserCentricsLoader.showSecondLayerWhenReady(RuntimeEnvironment.getApplication())
        assertTrue(logs.last().startsWith("UserCentrics error status"))
    }
}
