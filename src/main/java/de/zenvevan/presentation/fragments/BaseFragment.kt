/*
 * Fragment base carrying an analytics prefix and a favorite listener, plus a response handler base
 * whose failure path shows an OK alert with the message.
 */
package de.zenvevan.presentation.fragments

import androidx.fragment.app.Fragment
import de.zenvevan.data.BaseObjects
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.utils.Utils

open class BaseFragment : Fragment() {
    var analyticsCategoryPrefix: String? = null
    var favoriteStateListener: BaseFragmentDetailsFavoriteStateListener? = null

    interface BaseFragmentDetailsFavoriteStateListener {
        fun onFavoriteStateChanged(item: BaseObjects, isFavorite: Boolean)
    }

    /**
     * Inner, so handlers use the fragment's context, which is null while the fragment is detached.
     */
    abstract inner class BaseResponseHandler<T>(val callbackType: CallbackType) {
        abstract fun handleSuccess(response: T): Boolean

        fun handleFailure(message: String) = Utils.showOkAlertDialog(context, null, message, null)
    }
}
