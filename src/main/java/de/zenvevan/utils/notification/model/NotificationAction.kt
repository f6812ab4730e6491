/*
 * Pairs a notification button's title with the pending intent it fires.
 */
package de.zenvevan.utils.notification.model

import android.app.PendingIntent

class NotificationAction(val title: String, val pendingIntent: PendingIntent)
