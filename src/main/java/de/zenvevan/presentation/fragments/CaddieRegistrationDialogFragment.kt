/*
 * Asks for a user name and password in a dialog and registers them through
 * UserManager.registerPCCaddie. The positive button gets its handler inside setOnShowListener
 * rather than from the builder, so tapping it does not close the dialog. On failure the dialog
 * stays open and the error text appears in an OK dialog. On success the configured flag is stored,
 * the dialog is dismissed and the listener is told registration finished. The cancel button and a
 * cancel by back press each report a cancellation.
 */
package de.zenvevan.presentation.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import de.zenvevan.R
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.utils.Utils

class CaddieRegistrationDialogFragment : DialogFragment() {

    interface CaddieRegistrationDialogListener {
        fun onCaddieRegistrationCanceled()
        fun onCaddieRegistrationFinished()
    }

    /**
     * This is a plain field, so after the fragment is recreated it is null and nothing is notified
     * until a caller sets it again.
     */
    private var listener: CaddieRegistrationDialogListener? = null

    fun setCaddieRegistrationDialogListener(listener: CaddieRegistrationDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val user = EditText(context).apply { setHint(R.string.caddie_user) }
        val password = EditText(context).apply {
            setHint(R.string.caddie_password)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(user); addView(password) }
        val dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.pref_pc_caddie).setView(layout)
            .setPositiveButton(R.string.register, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCaddieRegistrationCanceled() }
            .create()
        // getButton only returns the button once the dialog is showing, which is why the handler
        // is attached here.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                UserManager.registerPCCaddie(user.text.toString(), password.text.toString(), {
                    // The flag is stored before the listener hears of success, so the listener
                    // already sees the configured state.
                    PreferencesManager.instance().setPCCaddieConfigured(true)
                    // Dismissing with state loss allowed avoids an exception if the reply arrives
                    // after the host has saved its state.
                    dismissAllowingStateLoss()
                    listener?.onCaddieRegistrationFinished()
                }) { Utils.showOkAlertDialog(context, null, it, null) }
            }
        }
        return dialog
    }

    /**
     * Runs on back press or an outside touch, not on a plain dismiss, so a successful registration
     * never reports a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCaddieRegistrationCanceled()
    }
}
