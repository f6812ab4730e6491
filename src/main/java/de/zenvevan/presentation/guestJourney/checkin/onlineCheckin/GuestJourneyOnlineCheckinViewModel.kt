/*
 * Backs the online check-in screen by loading the form for a stay, submitting it and fetching
 * extra fields for one field, with every result exposed as LiveData. All three calls go through
 * request, which raises the loading flag before the call and lowers it just before the reply or
 * error is passed on. One-time outcomes are wrapped in Event, while texts, fields and
 * additionalFields hold the current state.
 */
package de.zenvevan.presentation.guestJourney.checkin.onlineCheckin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.zenvevan.data.booking.Field
import de.zenvevan.data.guestJourney.GuestJourneyWorkflowType
import de.zenvevan.data.guestJourney.texts.GuestJourneyTexts
import de.zenvevan.presentation.components.model.eventLiveData.Event
import de.zenvevan.services.webservice.WebService
import de.zenvevan.services.webservice.response.AdditionalFieldsRestResponse
import org.json.JSONObject

class GuestJourneyOnlineCheckinViewModel : ViewModel() {
    val texts = MutableLiveData<GuestJourneyTexts>()
    val fields = MutableLiveData<ArrayList<Field>>()
    val additionalFields = MutableLiveData<AdditionalFieldsRestResponse>()
    val dataLoading = MutableLiveData<Event<Boolean>>()
    val dataErrorMessage = MutableLiveData<Event<String>>()
    /**
     * Only a failure of the initial load lands here; submit and field-fetch failures go to
     * dataErrorMessage.
     */
    val dataLoadingFailMessage = MutableLiveData<Event<String>>()
    val successTexts = MutableLiveData<Event<GuestJourneyTexts>>()
    val nextWorkflowType = MutableLiveData<Event<GuestJourneyWorkflowType>>()
    val workflowFinished = MutableLiveData<Event<Unit>>()

    /**
     * The reply must contain texts, because getJSONObject throws otherwise. A missing fields array
     * is passed to Field.list as null.
     */
    fun startLoading(stayId: String) = request("checkin/$stayId", null, dataLoadingFailMessage) { json ->
        texts.value = GuestJourneyTexts(json.getJSONObject("texts"))
        fields.value = Field.list(json.optJSONArray("fields"))
    }

    fun submitForm(stayId: String, values: JSONObject) = request("checkin/$stayId", values, dataErrorMessage) { json ->
        when {
            json.has("fields") -> {
                fields.value = Field.list(json.getJSONArray("fields"))
                // optString gives an empty message when the reply has none, and that empty message
                // is still posted.
                dataErrorMessage.value = Event(json.optString("message"))
            }
            json.has("success") -> successTexts.value = Event(GuestJourneyTexts(json.getJSONObject("success")))
            // valueOf throws if the name matches no GuestJourneyWorkflowType constant.
            json.has("next_workflow") -> nextWorkflowType.value = Event(GuestJourneyWorkflowType.valueOf(json.getString("next_workflow")))
            else -> workflowFinished.value = Event(Unit)
        }
    }

    fun loadAdditionalFields(stayId: String, fieldId: String) =
        request("checkin/$stayId/fields/$fieldId", null, dataErrorMessage) { additionalFields.value = AdditionalFieldsRestResponse(it) }

    /**
     * The body picks the verb: null sends a GET, and anything else is POSTed as JSON.
     */
    private fun request(path: String, body: JSONObject?, errorMessage: MutableLiveData<Event<String>>, onSuccess: (JSONObject) -> Unit) {
        dataLoading.value = Event(true)
        // WebService posts both callbacks to the main looper, so LiveData values can be set
        // directly here.
        val success = { json: JSONObject -> dataLoading.value = Event(false); onSuccess(json) }
        val failure = { message: String -> dataLoading.value = Event(false); errorMessage.value = Event(message) }
        if (body == null) WebService.get(path, success, failure) else WebService.post(path, body, success, failure)
    }
}
