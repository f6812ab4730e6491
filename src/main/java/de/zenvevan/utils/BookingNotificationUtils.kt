/*
 * Builds the notification actions and the tap target for a booking confirmation notification. The
 * action list and the pending intent are built separately; both take the booking code, which may
 * be null. The pending intent opens the main navigation activity on the bookings tab and bookings
 * details, carrying the code, an optional action and a booking confirmation category extra.
 */
package de.zenvevan.utils

import android.app.PendingIntent
import android.content.Intent

import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.utils.notification.NotificationActionUtils
import de.zenvevan.utils.notification.model.NotificationAction

import java.util.ArrayList

object BookingNotificationUtils {

    /**
     * Returns the confirm action first and the cancel action second, both built from the same
     * code.
     */
    fun getBookingConfirmationNotificationActions(code: String?): ArrayList<NotificationAction> {
        val actions = ArrayList<NotificationAction>()

        val confirmPayload = NotificationActionUtils.Action.BookingConfirm(code)
        actions.add(confirmPayload.notificationAction)

        val cancelPayload = NotificationActionUtils.Action.BookingCancel(code)
        actions.add(cancelPayload.notificationAction)

        return actions
    }

    /**
     * Helper function to create a pending intent which forwards a booking confirmation to the bookings details.
     *
     */
    fun createBookingConfirmationIntentByActionType(
        bookingCode: String?,
        action: String? = null
    ): PendingIntent {
        val navPayload = NotificationPayload(
            bookingCode,
            MainMenuUtility.TAB_TYPE.BOOKINGS,
            MainMenuUtility.DETAILS_TYPE.BOOKINGS
        )

        navPayload.action = action
        // A null code gives id 0, so every booking without a code shares one notification id.
        navPayload.notificationId = bookingCode?.hashCode() ?: 0

        val startHotelIntent = Utils.createIntentToStartMainNavigationActivityForNotificationPayload(navPayload)
        startHotelIntent.putExtra("notification_category", "BOOKING_CONFIRMATION")

        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, and FLAG_IMMUTABLE
        // stops receivers from changing the intent.
        return PendingIntent.getActivity(
            ApplicationProvider.context(),
            Utils.generateUniqueIdFromUUID(),
            startHotelIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

}
