/*
 * Shows a plain text message while it asks the server to start the workflow named in its intent.
 * It then opens online check-in with the returned stay id and finishes. On an error it shows the
 * message in an OK dialog and finishes once that is confirmed.
 */
package de.zenvevan.presentation.guestJourney.common.loadingDialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.presentation.guestJourney.checkin.onlineCheckin.GuestJourneyOnlineCheckinActivity
import de.zenvevan.presentation.guestJourney.common.model.GuestJourneyLoadingDialogType
import de.zenvevan.services.webservice.WebService
import de.zenvevan.utils.Utils

class GuestJourneyLoadingDialogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the activity was started without the extra that newIntent always sets.
        val type = intent.getSerializableExtra(EXTRA_TYPE) as GuestJourneyLoadingDialogType
        setContentView(TextView(this).apply { text = type.message })
        // The constant's name is lowercased into the path, so a constant FOO requests
        // workflows/foo. The reply must contain stay_id, because getString throws otherwise.
        WebService.get("workflows/" + type.workflowType.name.lowercase(), { json ->
            startActivity(GuestJourneyOnlineCheckinActivity.newIntent(this, json.getString("stay_id")))
            finish()
        }) { Utils.showOkAlertDialog(this, null, it) { _, _ -> finish() } }
    }

    companion object {
        private const val EXTRA_TYPE = "loading_dialog_type"

        fun newIntent(context: Context, type: GuestJourneyLoadingDialogType) =
            Intent(context, GuestJourneyLoadingDialogActivity::class.java).putExtra(EXTRA_TYPE, type)
    }
}
