/*
 * Runs the online check-in form for one stay: it asks the view model to load the stay, then
 * renders the texts and field list that the view model publishes. Each field gets a view built by
 * FieldViewCreator, kept in fieldViews by field id and added to the form layout. Later field
 * emissions only refresh those views. Insert-form fields can load extra sub-fields, which join the
 * same map so that updates and submission include them. Loading, error, success, next-workflow and
 * finish events come back through observers and drive dialogs, the retry layout or a change of
 * activity.
 */
package de.zenvevan.presentation.guestJourney.checkin.onlineCheckin

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import de.zenvevan.R
import de.zenvevan.data.booking.Field
import de.zenvevan.data.guestJourney.GuestJourneyWorkflowType
import de.zenvevan.data.guestJourney.texts.GuestJourneyTexts
import de.zenvevan.databinding.GuestJourneyOnlineCheckinFragmentBinding
import de.zenvevan.extensions.displayActionBarCloseIcon
import de.zenvevan.extensions.setHtmlText
import de.zenvevan.extensions.updateVisibility
import de.zenvevan.presentation.StatusActivity
import de.zenvevan.presentation.components.interfaces.ActivityActionBar
import de.zenvevan.presentation.components.model.StatusScreenModel
import de.zenvevan.presentation.components.model.eventLiveData.observeEvent
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldInsertFormView
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldValueUpdatedListener
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator
import de.zenvevan.presentation.fragments.BaseFragment
import de.zenvevan.presentation.guestJourney.common.loadingDialog.GuestJourneyLoadingDialogActivity
import de.zenvevan.presentation.guestJourney.common.model.GuestJourneyLoadingDialogTypeFactory
import de.zenvevan.services.webservice.response.AdditionalFieldsRestResponse
import de.zenvevan.services.webservice.utils.getFieldValues
import de.zenvevan.utils.Utils

class GuestJourneyOnlineCheckinFragment : BaseFragment(), FieldValueUpdatedListener {

    private lateinit var binding: GuestJourneyOnlineCheckinFragmentBinding
    /**
     * Empty until onViewCreated copies it from the navigation arguments. Loading, submit, retry
     * and additional-field requests all read it.
     */
    private var stayId: String = ""

    /**
     * Lazy, so the view model is looked up on first use. Passing the fragment as owner scopes the
     * view model to this fragment.
     */
    private val checkinViewModel: GuestJourneyOnlineCheckinViewModel by lazy {
        ViewModelProvider(this).get(GuestJourneyOnlineCheckinViewModel::class.java)
    }

    /**
     * Maps field id to its view, covering both the top-level fields and any inserted sub-fields.
     * Submission reads its values, and updates and removals look views up by the same ids.
     */
    private var fieldViews = hashMapOf<String, FieldViewCreator.FieldView>()
    private val args: GuestJourneyOnlineCheckinFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuestJourneyOnlineCheckinFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.configureViewModelObservers()
        // The observers are registered just before this, so nothing the view model emits for this
        // load happens before they are in place.
        this.stayId = args.stayId
        this.checkinViewModel.startLoading(stayId)

        binding.submitButton.setOnClickListener {
            // The values are collected from every view currently in fieldViews, including inserted
            // sub-fields.
            checkinViewModel.submitForm(stayId, fieldViews.getFieldValues("stay"))
        }

        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.displayActionBarCloseIcon()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The close icon does not close straight away. The activity finishes only if the
                // user picks the dismiss button, and the cancel button just closes the dialog.
                Utils.showOkCancelAlertDialog(
                    activity,
                    resources.getString(R.string.dismiss_registration_title),
                    resources.getString(R.string.dismiss_registration_text),
                    // Action
                    { _, _ -> this.closeActivity() },
                    resources.getString(R.string.dismiss_button),
                    // Cancel
                    null,
                    resources.getString(R.string.continue_editing_button)
                )
                // Returning true consumes the home press, so the default up navigation does not
                // also run.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // ------------------------------------------------------------------------
    // View model
    // ------------------------------------------------------------------------

    private fun configureViewModelObservers() {
        this.checkinViewModel.texts.observe(viewLifecycleOwner, { this.displayTexts(it) })
        this.checkinViewModel.fields.observe(viewLifecycleOwner, {
            // The first emission builds the views. Later emissions only refresh views whose id is
            // already in the map, so a field id the map does not hold is ignored.
            if (fieldViews.isNullOrEmpty()) {
                createFieldViews(it)
            } else {
                updateFields(it)
            }
            // Any successful field emission also hides a retry layout left from an earlier failed
            // load.
            this.binding.onlineCheckinLayout.updateVisibility(true)
            this.binding.retryLayout.retryView.updateVisibility(false)
        })

        this.checkinViewModel.additionalFields.observe(viewLifecycleOwner, {
            insertAdditionalFields(it)
        })

        // Update loading dialog state
        this.checkinViewModel.dataLoading.observeEvent(this, {
            // A true event shows the shared loading dialog and false hides it.
            if (it) {
                Utils.showLoadingDialog(context)
            } else {
                Utils.hideLoadingDialog()
            }
        })

        // Error message which can be dismissed.
        this.checkinViewModel.dataErrorMessage.observeEvent(this, { Utils.showOkAlertDialog(context, null, it, null) })

        // Error message which can't be dismissed.
        this.checkinViewModel.dataLoadingFailMessage.observeEvent(this, { displayRetryLayout(it) })
        this.checkinViewModel.successTexts.observeEvent(this, { navigateToSuccessFragment(it) })
        this.checkinViewModel.nextWorkflowType.observeEvent(this, { navigateToNextWorkflowScreen(it) })
        this.checkinViewModel.workflowFinished.observeEvent(this, { closeActivity() })
    }

    private fun displayTexts(guestJourneyTexts: GuestJourneyTexts) {
        (activity as? ActivityActionBar)?.displayActionBarTitle(guestJourneyTexts.title)
        this.binding.headerTextView.setText(guestJourneyTexts.headline)
        this.binding.headerSubtitleTextView.setText(guestJourneyTexts.text)
        this.binding.hintLayout.setUpLayout(guestJourneyTexts.submitHint, R.drawable.hint_rectangle_drawable)
        this.binding.submitButton.setText(guestJourneyTexts.submitButton)
        this.binding.privacyTextView.setHtmlText(guestJourneyTexts.htmlPrivacyHint, onLinkClicked = {
            Utils.browseWebPage(activity, it)
        })
    }

    private fun createFieldViews(fields: ArrayList<Field>) {
        context?.let {
            // The layout is cleared first so that a rebuild does not leave duplicate views next to
            // the new ones.
            binding.fieldsLayout.removeAllViews()

            for (field in fields) {
                val fieldView = FieldViewCreator.with(it, field, this)
                fieldViews[field.fieldId] = fieldView
                binding.fieldsLayout.addView(fieldView.view)
            }
        }
    }

    private fun insertAdditionalFields(additionalFields: AdditionalFieldsRestResponse) {
        // Each early return drops the response silently: no context, no target id, no sub-fields,
        // or a target view that is missing or is not a FieldInsertFormView.
        val context = context ?: return
        val fieldId = additionalFields.fieldId ?: return
        val fields = additionalFields.fields ?: return
        val view = fieldViews[fieldId] as? FieldInsertFormView ?: return

        for (field in fields) {
            val fieldView = FieldViewCreator.with(context, field, this)
            // Sub-fields are registered in the shared map too, so later updates, submission and
            // removal can find them by id.
            fieldViews[field.fieldId] = fieldView
            view.insertAdditionalField(field.fieldId, fieldView)
        }

        // This runs once, after every sub-field has been inserted into the target view.
        view.displayAdditionalFields()
    }

    private fun updateFields(updatedFields: ArrayList<Field>) {
        for (field in updatedFields) {
            fieldViews[field.fieldId]?.update(field)
        }
    }

    // ------------------------------------------------------------------------
    // Retry Layout
    // ------------------------------------------------------------------------

    private fun displayRetryLayout(errorMessage: String) {
        // An empty message shows the form and hides the retry view, and any other text does the
        // reverse. For example, "" leaves the form visible and the retry view hidden.
        this.binding.onlineCheckinLayout.updateVisibility(errorMessage.isEmpty())
        this.binding.retryLayout.retryView.updateVisibility(errorMessage.isNotEmpty())
        this.binding.retryLayout.retryTextView.setText(errorMessage)
        // Retrying reloads the same stay, and a successful field emission then switches the
        // layouts back.
        this.binding.retryLayout.retryButton.setOnClickListener {
            checkinViewModel.startLoading(stayId)
        }
    }

    // ------------------------------------------------------------------------
    // Navigation
    // ------------------------------------------------------------------------

    private fun navigateToSuccessFragment(texts: GuestJourneyTexts) {
        val activity = this.activity ?: return
        val model = StatusScreenModel(title = texts.title, text = texts.htmlText, isSuccess = true)
        activity.startActivity(StatusActivity.newIntent(activity, model))
        // The check-in activity finishes once the status screen is started, so going back does not
        // return to the submitted form.
        activity.finish()
    }

    private fun navigateToNextWorkflowScreen(type: GuestJourneyWorkflowType) {
        val activity = this.activity ?: return
        val loadingType = GuestJourneyLoadingDialogTypeFactory().createForLoadingStartup(type)
        // Unlike the success path, this activity is not finished here. It stays open until the
        // workflowFinished event closes it.
        activity.startActivity(GuestJourneyLoadingDialogActivity.newIntent(activity, loadingType))
    }

    // ------------------------------------------------------------------------
    // Additional fields
    // ------------------------------------------------------------------------

    private fun removeAdditionalFieldsForView(fieldView: FieldViewCreator.FieldView) {
        val view = fieldView as? FieldInsertFormView ?: return
        // The map entries are removed using the view's own sub-field keys before the view clears
        // them, while those keys can still be read.
        for (field in view.fields) {
            fieldViews.remove(field.key)
        }

        view.clearAdditionalFields()
    }

    // ------------------------------------------------------------------------
    // General
    // ------------------------------------------------------------------------

    private fun closeActivity() {
        this.activity?.finish()
    }

    // ------------------------------------------------------------------------
    // FieldValueUpdatedListener
    // ------------------------------------------------------------------------

    override fun onUpdatedFieldValue(field: Field, fieldView: FieldViewCreator.FieldView) {
        // Only fields whose type is "insert_form" react to value changes, and every other type
        // returns here.
        if (field.type != "insert_form") {
            return
        }

        // A typed value of exactly "false" requests the extra fields for this field id. Any other
        // value, such as "true", removes the sub-fields that were already inserted.
        if (fieldView.getTypedValue() == "false") {
            checkinViewModel.loadAdditionalFields(stayId, field.fieldId)
        } else {
            removeAdditionalFieldsForView(fieldView)
        }
    }
}
