package de.zenvevan.utils

import android.content.Context

import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent

import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.utils.analyticsTracking.AnalyticsTrackingManager

import timber.log.Timber

/**
 * This object is responsible to inizialize the UserCentrics SDK to handle user tracking according to GDPR regulations.
 *
 */
public object UserCentricsLoader {

    /**
     * Set only by setup and cleared by reset. It records that a key was passed on, not that the
     * SDK accepted it.
     */
    public var hasValidApiKeySet: Boolean = false

    /**
     * Configures UserCentrics with the API key of the stored application info or resets it if there is none.
     */
    fun configureUserCentricsPrivacyManager() {
        // Check if the stored configuration holds a UserCentrics API key
        val applicationInfo = ApplicationInfoManager.loadApplicationInfo()
        val apiKey = applicationInfo?.usercentricsApiKey
        // Only a null key counts as missing.
        if (apiKey != null) {
            setup(
                apiKey = apiKey
            )
        } else {
            // No user centrics id, reset the UC sdk
            reset()
        }
    }

    /**
     * Helper method to initialize the UserCentrics SDK with a UC account id.
     * @param apiKey The API key of the UserCentrics account.
     */
    fun setup(apiKey: String) {
        val options = UsercentricsOptions(apiKey)
        // The SDK is given the application context, not a caller's context.
        Usercentrics.initialize(ApplicationProvider.context(), options)
        hasValidApiKeySet = true
    }

    /**
     * Helper method to reset the UserCentrics SDK.
     */
    fun reset() {
        Usercentrics.reset()
        hasValidApiKeySet = false
    }


    /**
     * Shows the first layer when UserCentric is ready to show an CMP
     * @param context Context used to determine which CMP should be presented based on the configuration stored at the UserCentrics SDK.
     * @param onDecisionMade Callback which will be executed once the user made a decision.
     */
    fun showFirstLayerWhenReady(context: Context, onDecisionMade: () -> Unit) {
        // On an isReady error only a log entry is written, so onDecisionMade is never called.
        validateReadyState { status ->
            handleUserCentricsReadyAndPresentFirstLayerIfNecessary(status, context, onDecisionMade)
        }
    }

    /**
     * Shows the second layer UserCentrics layer when ready.
     * @param context Context used to determine which CMP should be presented based on the configuration stored at the UserCentrics SDK.
     */
    fun showSecondLayerWhenReady(context: Context) {
        // The second layer is shown whatever the ready status says.
        validateReadyState {
            showSecondLayer(context)
        }
    }

    /**
     * Helper method to validate when the UserCentrics SDK is ready and execute the passed callback
     * @param onReadyStatus Executed callback once the UC status is clear. Will hold a list of decisions done from the user.
     */
    private fun validateReadyState(onReadyStatus: (status: UsercentricsReadyStatus) -> Unit) {
        Usercentrics.isReady(
            onReadyStatus,
        ) { error ->
            Timber.e("UserCentrics error status: $error")
        }
    }

    internal fun handleUserCentricsReadyAndPresentFirstLayerIfNecessary(
        status: UsercentricsReadyStatus,
        context: Context,
        onDecisionMade: () -> Unit
    ) {
        // In case the user did not decide yet, we present the first layer of the UserCentrics CMP. After that, execute the decision made callback.
        if (status.shouldCollectConsent) {
            // onDecisionMade runs only on this path. When consent was already collected, the
            // caller's callback is not invoked.
            showFirstLayer(context, onDecisionMade)
        // The user made a decision already - now we use the sdk to apply the
        // necessary changes (e.g. init tracking if allowed)
        } else {
            applyConsent(status.consents)
        }
    }

    /**
     * Helper method to show the first layer of the UserCentrics CMP.
     * @param context Context to get an UsercentricsBanner instance.
     * @param onDecisionMade Callback which will be executed once the user made his decision.
     */
    private fun showFirstLayer(context: Context, onDecisionMade: () -> Unit) {
        val banner = UsercentricsBanner(context)
        banner.showFirstLayer { response ->
            applyConsent(response?.consents)
            onDecisionMade()
        }
    }

    /**
     * Helper method to show the second layer of the UserCentrics CMP to educate the user what is tracked.
     * @param context Context to get an UsercentricsBanner instance.
     */
    internal fun showSecondLayer(context: Context) {
        UsercentricsBanner(context).showSecondLayer { response ->
            applyConsent(response?.consents)
        }
    }

    /**
     * Helper method to apply consent changes to the Firebase sdk's
     * @param consents List of consents, representing the current consent states of the tracked services
     */
    internal fun applyConsent(consents: List<UsercentricsServiceConsent>?) {
        // Passes true when at least one known service was rejected.
        val hasDisabledServices = hasDisabledStateForKnownServices(consents)
        AnalyticsTrackingManager.updateAnalyticsConfirmation(hasDisabledServices)
    }

    /**
     * Helper method to check for disabled switches by the user for which we know the template identifier.
     * @param consents All consents of all known services.
     * @return true if any of the services is explicitly rejected by the user otherwise false. If no services were found at all, always false.
     */
    private fun hasDisabledStateForKnownServices(consents: List<UsercentricsServiceConsent>?): Boolean {
        if (consents == null) return false
        val fbServiceMap: MutableMap<UserCentricsServiceType, UsercentricsServiceConsent> = HashMap()
        for (type in UserCentricsServiceType.values()) {
            // Takes the first consent per template id. Services not listed in
            // UserCentricsServiceType are ignored.
            val consent = consents.firstOrNull({ it.templateId == type.typeId })
            if (consent != null) {
                fbServiceMap[type] = consent
            }
        }
        // If neither known service is present, nothing is found and the result is false.
        val disabledServiceConsent = fbServiceMap.values.firstOrNull {
            !it.status
        }
        return (disabledServiceConsent != null)
    }

    /**
     * Represents service template type identifiers set up in the UserCentrics via the UC GUI console.
     * These are used to identify the firebase sdk specific entries.
     */
    private enum class UserCentricsServiceType(val typeId: String) {
        /**
         * GA For Firebase Service
         */
        GOOGLE_ANALYTICS_FOR_FIREBASE("diWdt4yLB"),
        /**
         * Template ids must match the ones configured for the account. An unmatched id means that
         * service's choice is ignored.
         */
        FIREBASE_CRASHLYTICS("cE0B0wy4Z"),
    }
}
