/*
 * Builds notification buttons for confirming or cancelling a booking. Each action resolves its
 * title resource and builds its pending intent from the action name and optional code when
 * constructed, so every code needs its own instance.
 */
package de.zenvevan.utils.notification

import de.zenvevan.R
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.BookingNotificationUtils
import de.zenvevan.utils.notification.model.NotificationAction

object NotificationActionUtils {
    sealed class Action(title: Int, action: String, code: String?) {
        val notificationAction = NotificationAction(
            ApplicationProvider.context().getString(title),
            BookingNotificationUtils.createBookingConfirmationIntentByActionType(code, action)
        )

        class BookingConfirm(code: String?) : Action(R.string.booking_confirm, "booking_confirm", code)
        class BookingCancel(code: String?) : Action(R.string.booking_cancel, "booking_cancel", code)
    }
}
