/*
 * Records screen views and object events as info log lines tagged Analytics, but only while
 * tracking is allowed. The flag starts true and turns false once updateAnalyticsConfirmation
 * reports disabled services.
 */
package de.zenvevan.utils.analyticsTracking

import de.zenvevan.data.BaseObjects
import timber.log.Timber

object AnalyticsTrackingManager {
    var isTrackingAllowed = true
        private set

    fun updateAnalyticsConfirmation(hasDisabledServices: Boolean) {
        isTrackingAllowed = !hasDisabledServices
    }

    fun trackScreenName(screenName: String, className: String) = track("screen: $screenName ($className)")

    fun trackObjectEvent(item: BaseObjects, categoryPrefix: String?, action: String, label: String?, value: Long?) =
        track("event: ${categoryPrefix}_${item.objectType} $action $label ${value ?: ""}")

    private fun track(event: String) {
        if (isTrackingAllowed) Timber.tag("Analytics").i(event)
    }
}
