/*
 * Pairs a workflow type with the message shown while it loads. It is Serializable so it can travel
 * as an intent extra, and the factory fills in the app's loading string.
 */
package de.zenvevan.presentation.guestJourney.common.model

import de.zenvevan.R
import de.zenvevan.data.guestJourney.GuestJourneyWorkflowType
import de.zenvevan.utils.ApplicationProvider
import java.io.Serializable

class GuestJourneyLoadingDialogType(val workflowType: GuestJourneyWorkflowType, val message: String) : Serializable

class GuestJourneyLoadingDialogTypeFactory {
    fun createForLoadingStartup(type: GuestJourneyWorkflowType) =
        GuestJourneyLoadingDialogType(type, ApplicationProvider.context().getString(R.string.loading))
}
