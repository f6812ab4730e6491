/*
 * Keeps one application info record in a process-wide field, filled by a GET to application_info
 * and read back synchronously. loadApplicationInfo returns null until a load has succeeded, and
 * each success replaces the record.
 */
package de.zenvevan.managers

import de.zenvevan.services.database.models.ApplicationInfoRealm
import de.zenvevan.services.webservice.WebService
import de.zenvevan.services.webservice.utils.str
import timber.log.Timber

// Held in memory: Realm's native store cannot load on the JVM.
object ApplicationInfoManager {
    private var applicationInfo: ApplicationInfoRealm? = null

    fun loadApplicationInfo(): ApplicationInfoRealm? = applicationInfo

    /**
     * onLoaded runs only after the field is assigned, so it can read loadApplicationInfo; the
     * failure lambda only logs and never calls onLoaded.
     */
    fun loadApplicationInfoFromWebService(onLoaded: () -> Unit) = WebService.get("application_info", { json ->
        applicationInfo = ApplicationInfoRealm().apply {
            `realmSet$brandName`(json.str("brand_name"))
            `realmSet$privacyStatementUrl`(json.str("privacy_statement_url"))
            `realmSet$usercentricsApiKey`(json.str("usercentrics_api_key"))
        }
        onLoaded()
    }) { Timber.e("Application info not loaded: $it") }
}
