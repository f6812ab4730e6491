/*
 * Shows the selected PcCaddiePage entry in the web view, but only once PC Caddie is configured. If
 * it is not configured, a registration dialog opens first. Cancelling the dialog leaves the
 * screen, and finishing it requests the user's external URL. When the response arrives, the
 * handler stores the URL in mUrl and loads it. While mUrl is set, later updateUI calls skip the
 * request.
 */
package de.zenvevan.presentation.fragments

import de.zenvevan.data.directory.PcCaddiePage
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.PCCaddieUserResponse
import de.zenvevan.utils.Utils

class DirectoryPcCaddiePageFragment : BaseWebsiteFragment<PcCaddiePage>() {

    /**
     * Stays null until the external URL response arrives; while it is null, each updateUI call
     * sends a new request.
     */
    private var mUrl: String? = null

    override val selectedObject: PcCaddiePage?
        get() = DirectoryManager.getSelectedBaseContent() as? PcCaddiePage

    override fun updateUI(selectedObject: PcCaddiePage?) {
        // The registration check comes before the mUrl check, so an unconfigured user sees the
        // dialog even if a URL is already stored.
        if (!PreferencesManager.instance().isPCCaddieConfigured) {
            val dialogFragment = CaddieRegistrationDialogFragment()
            dialogFragment.setCaddieRegistrationDialogListener(object : CaddieRegistrationDialogFragment.CaddieRegistrationDialogListener {
                override fun onCaddieRegistrationCanceled() {
                    // Cancelling pops this screen off the back stack, since the page is only
                    // loaded after registration.
                    activity?.supportFragmentManager?.popBackStack()
                }

                override fun onCaddieRegistrationFinished() {
                    requestExternalIdForPcCaddie()
                }
            })
            dialogFragment.show(childFragmentManager, CaddieRegistrationDialogFragment::class.java.name)
        } else if (mUrl == null) {
            requestExternalIdForPcCaddie()
        }
    }

    private fun requestExternalIdForPcCaddie() {
        showLoadingProgressBar()
        // The handler below acts only when its callback type is USER_PC_CADDIE_EXTERNAL_URL, which
        // is the type passed here.
        UserManager.requestExternalUrlForUser(
            "pc_caddie:teetimes",
            DirectoryPcCaddiePageResponseHandler(CallbackType.USER_PC_CADDIE_EXTERNAL_URL)
        )
    }

    override fun favoriteButtonClicked(newState: Boolean, selectedObject: PcCaddiePage) {
    }

    override fun shareButtonClicked() {
    }

    private inner class DirectoryPcCaddiePageResponseHandler(requestType: CallbackType) :
        BaseResponseHandler<PCCaddieUserResponse>(requestType) {
        override fun handleSuccess(response: PCCaddieUserResponse): Boolean {
            if (callbackType == CallbackType.USER_PC_CADDIE_EXTERNAL_URL) {
                mUrl = response.getExternalUrl()
                // mUrl keeps the raw response value; only the web view receives the formatted URL.
                binding.webView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(mUrl))
                return true
            }
            // Any other callback type is reported as not handled, and mUrl stays unchanged.
            return false
        }
    }
}
