/*
 * Carries the stay id to the check-in fragment in a Bundle under the key stayId. fromBundle throws
 * when that key is missing or null.
 */
package de.zenvevan.presentation.guestJourney.checkin.onlineCheckin

import android.os.Bundle
import androidx.navigation.NavArgs

class GuestJourneyOnlineCheckinFragmentArgs(val stayId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("stayId", stayId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GuestJourneyOnlineCheckinFragmentArgs(bundle.getString("stayId")!!)
    }
}
