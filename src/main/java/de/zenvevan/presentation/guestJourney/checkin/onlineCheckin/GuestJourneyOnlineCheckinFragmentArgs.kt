package de.zenvevan.presentation.guestJourney.checkin.onlineCheckin

import android.os.Bundle
import androidx.navigation.NavArgs

/** The fragment's arguments, as Safe Args would generate them. */
class GuestJourneyOnlineCheckinFragmentArgs(val stayId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("stayId", stayId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GuestJourneyOnlineCheckinFragmentArgs(bundle.getString("stayId")!!)
    }
}
