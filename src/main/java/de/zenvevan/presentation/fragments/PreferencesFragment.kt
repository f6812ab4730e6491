/*
 * Shows the app's preferences as an expandable list in which every group stays expanded, and turns
 * taps on its entries into screen launches, navigation or dialogs. The list items are built from
 * the navigation groups and enabled types held in a view model shared with the host activity. The
 * list is rebuilt on every resume and again when the hotel-check web request succeeds. Child
 * clicks are dispatched by the item's action type. Repeated taps on the version entry open a
 * dialog with the user token and push registration id.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.activityViewModels
import de.zenvevan.databinding.ScreenPreferencesBinding
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.CaddieRegistrationActivity
import de.zenvevan.presentation.LanguageSwitchActivity
import de.zenvevan.presentation.PinboardProfileActivity
import de.zenvevan.presentation.components.adapters.PreferencesListAdapter
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface
import de.zenvevan.presentation.components.model.preferences.PreferenceItemsFactory
import de.zenvevan.presentation.components.model.preferences.model.PreferenceActionType
import de.zenvevan.presentation.components.views.navigation.livedata.NavigationGroupsSharedViewModel
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.utils.PrivacyStatementUtils
import de.zenvevan.utils.UserCentricsLoader
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.analyticsTracking.AnalyticsTrackingManager
import de.zenvevan.utils.brandConfig.BrandParametrizedStrings

class PreferencesFragment : BaseFragment(), ExpandableListView.OnChildClickListener, FragmentBackHandlerInterface {

    /**
     * Counts taps on the version entry; it resets to 0 when the threshold is reached and lives
     * only as long as this fragment instance.
     */
    private var numberOfClicksToEnableHiddenAlertOfUserInfo = 0
    private lateinit var binding: ScreenPreferencesBinding

    private lateinit var preferencesListAdapter: PreferencesListAdapter
    /**
     * Scoped to the activity, so the navigation groups read here are the same instance the
     * activity and its other fragments use.
     */
    private val navigationGroupsSharedViewModel: NavigationGroupsSharedViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = ScreenPreferencesBinding.inflate(inflater)
        preferencesListAdapter = PreferencesListAdapter(binding.expandableListView.context)
        binding.expandableListView.setAdapter(preferencesListAdapter)
        // Returning true consumes every group click, so groups can never be collapsed by the user.
        binding.expandableListView.setOnGroupClickListener { _: ExpandableListView?, _: View?, _: Int, _: Long -> true }

        binding.expandableListView.setOnChildClickListener(this)

        // Runs each time the view is created; the adapter and binding must already be set because
        // a successful response calls updatePreferencesItems, which uses both.
        HotelManager.loadCheckedHotelFromWebService(PreferencesFragmentResponseHandler(CallbackType.HOTEL_CHECKED))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTrackingManager.trackScreenName("Preferences", PreferencesFragment::class.java.simpleName)
        // Rebuilding on each resume makes the list reflect the shared navigation state after
        // returning from any activity launched below.
        updatePreferencesItems()
    }

    override fun onChildClick(parent: ExpandableListView, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val model = preferencesListAdapter.getChild(groupPosition, childPosition)
        val type = model.actionType
        when (type) {
            PreferenceActionType.PINBOARD -> choosePinboardProfileScreen()
            PreferenceActionType.PC_CADDIE -> Utils.startClassActivity(activity, CaddieRegistrationActivity::class.java, false)
            // Both navigation cases cast the host to BaseNavigationActivity, so this fragment must
            // be hosted by one.
            PreferenceActionType.CHECKOUT -> (activity as BaseNavigationActivity).navigateToItemByType(NavigationItemType.CHECK_OUT)
            PreferenceActionType.CONVENTIONS -> (activity as BaseNavigationActivity).navigateToItemByType(NavigationItemType.CONVENTION)
            PreferenceActionType.LANGUAGE_SWITCH -> {
                Utils.setActivityToClearLater(activity)
                Utils.startClassActivity(activity, LanguageSwitchActivity::class.java, false)
            }
            PreferenceActionType.RECOMMEND_APP -> recommendButtonClicked()
            PreferenceActionType.RATE_APP -> Utils.rateAppOnGooglePlay(activity)
            PreferenceActionType.PRIVACY_STATEMENT -> PrivacyStatementUtils.displayPrivacyScreen(activity, PrivacyStatementUtils.PrivacyAnchor.APP_GENERAL)
            PreferenceActionType.USER_CENTRICS_PRIVACY -> UserCentricsLoader.showSecondLayerWhenReady(requireContext())
            PreferenceActionType.VERSION -> enableAlertDialogOfUserInformation()
            else -> {}
        }
        // Returning false leaves the click unconsumed, so the list view's default child-click
        // handling still runs.
        return false
    }

    override fun couldHandleOnBackPressed(): Boolean {
        (activity as BaseNavigationActivity).backPressedFromFragment()
        // Delegates to the host activity and always reports the back press as handled.
        return true
    }

    private fun updatePreferencesItems() {
        val  viewModel = navigationGroupsSharedViewModel
        // The adapter's whole data set is replaced, and all groups are expanded again after each
        // update.
        val newDataModel = PreferenceItemsFactory().buildPreferenceKeys(viewModel.currentNavigationGroups, viewModel.currentNavigationEnabledTypes)
        preferencesListAdapter.updateDataSet(newDataModel)
        UtilsGUI.expandAllItemsOnExpandableListView(binding.expandableListView, preferencesListAdapter)
    }

    private fun enableAlertDialogOfUserInformation() {
        // Example: taps one to four only raise the count; the fifth makes it 5, resets it to 0 and
        // shows the dialog; the tenth shows it again.
        numberOfClicksToEnableHiddenAlertOfUserInfo++
        if (numberOfClicksToEnableHiddenAlertOfUserInfo == MIN_NUMBER_OF_CLICKS_TO_ENABLE_SECRET_ALERT_DIALOG) {
            numberOfClicksToEnableHiddenAlertOfUserInfo = 0
            val message = "User:  " + PreferencesManager.instance().userToken +
                    "\n\nPush:  " + PreferencesManager.instance().preferenceCloudMessageRegistrationId
            Utils.showOkAlertDialog(context, "User information", message, null)
        }
    }

    private fun recommendButtonClicked() {
        val message = BrandParametrizedStrings.recommendMessageTranslation()
        val subject = BrandParametrizedStrings.recommendSubjectTranslation()
        // No recipient is passed, only the brand-specific subject and body.
        Utils.sendEmail(activity, null, subject, message)
    }

    private fun choosePinboardProfileScreen() {
        Utils.startClassActivity(activity, PinboardProfileActivity::class.java, true)

    }

    /**
     * Inner class so a successful response can call the enclosing fragment's
     * updatePreferencesItems; callback types other than HOTEL_CHECKED are ignored.
     */
    private inner class PreferencesFragmentResponseHandler(requestType: CallbackType) : BaseResponseHandler<BaseRestResponse>(requestType) {
        override fun handleSuccess(response: BaseRestResponse): Boolean {
            if (callbackType === CallbackType.HOTEL_CHECKED) {
                updatePreferencesItems()
            }
            return false
        }
    }

    companion object {
        /**
         * Compared with == after each increment, so the dialog opens exactly when the count
         * reaches 5.
         */
        const val MIN_NUMBER_OF_CLICKS_TO_ENABLE_SECRET_ALERT_DIALOG = 5
    }
}
