// Stand-in for the Usercentrics consent SDK (not served): consent in memory, banners as dialogs,
// the account's services set by the caller.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context

class UsercentricsOptions(val settingsId: String)

class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean, val consents: List<UsercentricsServiceConsent>)

class UsercentricsConsentUserResponse(val consents: List<UsercentricsServiceConsent>)

object Usercentrics {
    var services: List<String> = emptyList()
    internal var consents: List<UsercentricsServiceConsent>? = null
    private var options: UsercentricsOptions? = null

    /**
     * Keeps the options and nothing more: any settings id is accepted and nothing is fetched,
     * whereas the Usercentrics SDK loads that id's settings.
     */
    fun initialize(context: Context, options: UsercentricsOptions) {
        this.options = options
    }

    fun reset() {
        options = null
        consents = null
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (String) -> Unit) {
        if (options == null) return onFailure("Usercentrics is not initialized")
        onSuccess(UsercentricsReadyStatus(consents == null, consents ?: services.map { UsercentricsServiceConsent(it, false) }))
    }
}

class UsercentricsBanner(private val context: Context) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        AlertDialog.Builder(context).setTitle("Privacy")
            .setPositiveButton("Accept all") { _, _ -> decide(Usercentrics.services.map { true }, callback) }
            .setNegativeButton("Deny all") { _, _ -> decide(Usercentrics.services.map { false }, callback) }
            .setOnCancelListener { callback(null) }.show()
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val services = Usercentrics.services
        val checked = services.map { id -> Usercentrics.consents?.firstOrNull { it.templateId == id }?.status ?: true }.toBooleanArray()
        AlertDialog.Builder(context).setTitle("Privacy settings")
            .setMultiChoiceItems(services.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("Save") { _, _ -> decide(checked.toList(), callback) }
            .setOnCancelListener { callback(null) }.show()
    }

    private fun decide(choices: List<Boolean>, callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val consents = Usercentrics.services.mapIndexed { index, id -> UsercentricsServiceConsent(id, choices[index]) }
        Usercentrics.consents = consents
        callback(UsercentricsConsentUserResponse(consents))
    }
}
