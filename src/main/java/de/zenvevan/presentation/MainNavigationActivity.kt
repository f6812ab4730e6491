/*
 * Entry navigation screen: it shows the preferences pane on first creation, loads application info
 * and then runs the UserCentricsLoader setup, and navigates to the item named by a notification
 * payload or by a deep link's last path segment.
 */
package de.zenvevan.presentation

import android.content.Intent
import android.os.Bundle
import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.PreferencesFragment
import de.zenvevan.utils.UserCentricsLoader
import de.zenvevan.utils.Utils

class MainNavigationActivity : BaseNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its state.
        if (savedInstanceState == null) changeRightContentIfExists(PreferencesFragment(), false)
        ApplicationInfoManager.loadApplicationInfoFromWebService {
            UserCentricsLoader.configureUserCentricsPrivacyManager()
            // The first layer is requested only after application info has arrived and
            // hasValidApiKeySet is true.
            if (UserCentricsLoader.hasValidApiKeySet) UserCentricsLoader.showFirstLayerWhenReady(this) {}
        }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        (intent.getSerializableExtra(Utils.EXTRA_NOTIFICATION_PAYLOAD) as? NotificationPayload)?.let { navigateToItemByType(it.tab.itemType) }
        // from ignores case, so a path ending in /bookings maps to BOOKINGS; a missing or unknown
        // segment does nothing.
        NavigationItemType.from(intent.data?.lastPathSegment)?.let { navigateToItemByType(it) }
    }
}
