/*
 * Shows a registration dialog over an empty activity and finishes the activity whether the dialog
 * is cancelled or completed.
 */
package de.zenvevan.presentation

import android.os.Bundle
import de.zenvevan.presentation.fragments.CaddieRegistrationDialogFragment

class CaddieRegistrationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = CaddieRegistrationDialogFragment()
        // The listener is attached before show, so either outcome of this dialog closes the
        // activity.
        dialog.setCaddieRegistrationDialogListener(object : CaddieRegistrationDialogFragment.CaddieRegistrationDialogListener {
            override fun onCaddieRegistrationCanceled() = finish()
            override fun onCaddieRegistrationFinished() = finish()
        })
        dialog.show(supportFragmentManager, null)
    }
}
