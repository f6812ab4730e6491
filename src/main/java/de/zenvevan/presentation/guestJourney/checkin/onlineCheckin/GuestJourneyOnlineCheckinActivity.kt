/*
 * Hosts the online check-in fragment and passes it the stay id that newIntent put into the
 * launching intent. The fragment is added only on a first creation.
 */
package de.zenvevan.presentation.guestJourney.checkin.onlineCheckin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.zenvevan.R
import de.zenvevan.presentation.BaseActivity

class GuestJourneyOnlineCheckinActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sliding_pane)
        // After recreation the fragment manager restores the existing fragment with its arguments,
        // and adding another would stack a second copy.
        if (savedInstanceState != null) return
        val fragment = GuestJourneyOnlineCheckinFragment()
        // Throws if the activity was started without the extra, so launch it only through
        // newIntent.
        fragment.arguments = GuestJourneyOnlineCheckinFragmentArgs(intent.getStringExtra(EXTRA_STAY_ID)!!).toBundle()
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
    }

    companion object {
        private const val EXTRA_STAY_ID = "stay_id"

        fun newIntent(context: Context, stayId: String) =
            Intent(context, GuestJourneyOnlineCheckinActivity::class.java).putExtra(EXTRA_STAY_ID, stayId)
    }
}
