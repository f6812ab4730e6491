/*
 * Thin web service calls for the user: fetching an external url for a named service, and posting
 * credentials to users/pc_caddie.
 */
package de.zenvevan.managers

import android.net.Uri
import de.zenvevan.presentation.fragments.BaseFragment
import de.zenvevan.services.webservice.WebService
import de.zenvevan.services.webservice.response.PCCaddieUserResponse
import org.json.JSONObject

object UserManager {

    fun requestExternalUrlForUser(service: String, handler: BaseFragment.BaseResponseHandler<PCCaddieUserResponse>) =
        WebService.get("users/external_url?service=" + Uri.encode(service), { handler.handleSuccess(PCCaddieUserResponse(it)) }, handler::handleFailure)

    fun registerPCCaddie(user: String, password: String, onRegistered: () -> Unit, onError: (String) -> Unit) =
        WebService.post("users/pc_caddie", JSONObject().put("user", user).put("password", password), { onRegistered() }, onError)
}
