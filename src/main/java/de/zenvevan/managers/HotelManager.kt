/*
 * Loads the checked hotel's navigation into two process-wide fields that
 * NavigationGroupsSharedViewModel reads, then reports success. Both start empty, so readers see no
 * navigation before a successful load.
 */
package de.zenvevan.managers

import de.zenvevan.presentation.components.views.navigation.model.NavigationGroup
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.BaseFragment
import de.zenvevan.services.webservice.WebService
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.services.webservice.utils.objects

object HotelManager {
    var navigationGroups: List<NavigationGroup> = emptyList()
    var enabledTypes: Set<NavigationItemType> = emptySet()

    fun loadCheckedHotelFromWebService(handler: BaseFragment.BaseResponseHandler<BaseRestResponse>) =
        WebService.get("hotels/checked", { json ->
            navigationGroups = json.optJSONArray("navigation_groups").objects().map { NavigationGroup(it) }
            val types = json.optJSONArray("enabled_types")
            // A missing array gives the range 0 until 0, so the !! is never reached; unknown names
            // are dropped and duplicates collapse, e.g. ["check_out","spa","CHECK_OUT"] yields
            // {CHECK_OUT}.
            enabledTypes = (0 until (types?.length() ?: 0)).mapNotNull { NavigationItemType.from(types!!.getString(it)) }.toSet()
            // Called only after both fields are assigned, so the handler sees the new navigation.
            handler.handleSuccess(BaseRestResponse(json))
        }, handler::handleFailure)
}
