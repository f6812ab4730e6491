/*
 * Serializable notification data that MainNavigationActivity reads from an intent extra; tab and
 * details are fixed at construction, while action and notificationId are set afterwards.
 */
package de.zenvevan.data.notifications

import de.zenvevan.utils.MainMenuUtility
import java.io.Serializable

class NotificationPayload(
    val code: String?,
    val tab: MainMenuUtility.TAB_TYPE,
    val details: MainMenuUtility.DETAILS_TYPE
) : Serializable {
    var action: String? = null
    var notificationId = 0
}
