/*
 * Opens the stored privacy statement in the external browser at a section anchor, for example
 * app_general appended after #. It does nothing when no URL is available.
 */
package de.zenvevan.utils

import android.app.Activity
import de.zenvevan.managers.ApplicationInfoManager

object PrivacyStatementUtils {
    enum class PrivacyAnchor(val anchor: String) { APP_GENERAL("app_general") }

    fun displayPrivacyScreen(activity: Activity?, anchor: PrivacyAnchor) {
        val url = ApplicationInfoManager.loadApplicationInfo()?.privacyStatementUrl ?: return
        Utils.browseWebPage(activity, url + "#" + anchor.anchor)
    }
}
