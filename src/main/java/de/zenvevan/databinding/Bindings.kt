/*
 * View bindings that inflate a layout and resolve its child views once by id, so screens hold
 * typed references instead of repeating findViewById. Every lookup runs in the constructor and is
 * assigned to a non-null property, so a missing id fails when the binding is built rather than on
 * first use. The online check-in binding nests a retry binding for its included retry layout.
 */
package de.zenvevan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import de.zenvevan.R
import de.zenvevan.presentation.components.views.HintView


// Written as the view-binding generator would.
class ScreenPreferencesBinding(val root: ExpandableListView) {
    /**
     * Alias of root, because the layout's root is itself the list view.
     */
    val expandableListView = root

    companion object {
        /**
         * Inflates with a null parent, so the root's XML layout params are not generated and the
         * view comes back detached.
         */
        fun inflate(inflater: LayoutInflater) =
            ScreenPreferencesBinding(inflater.inflate(R.layout.screen_preferences, null) as ExpandableListView)
    }
}

class FragmentWebsiteBinding(val root: View) {
    val webView: WebView = root.findViewById(R.id.webView)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val favoriteButton: ToggleButton = root.findViewById(R.id.favoriteButton)
    val shareButton: Button = root.findViewById(R.id.shareButton)

    companion object {
        // The parent only supplies layout params; attachToRoot false leaves adding the view to the
        // caller.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            FragmentWebsiteBinding(inflater.inflate(R.layout.fragment_website, parent, false))
    }
}

/**
 * Wraps a retry view already inflated inside another layout rather than inflating one.
 */
class RetryLayoutBinding(val retryView: View) {
    val retryTextView: TextView = retryView.findViewById(R.id.retryTextView)
    val retryButton: Button = retryView.findViewById(R.id.retryButton)
}

class GuestJourneyOnlineCheckinFragmentBinding(val root: View) {
    val retryLayout = RetryLayoutBinding(root.findViewById(R.id.retryLayout))
    val onlineCheckinLayout: View = root.findViewById(R.id.onlineCheckinLayout)
    val headerTextView: TextView = root.findViewById(R.id.headerTextView)
    val headerSubtitleTextView: TextView = root.findViewById(R.id.headerSubtitleTextView)
    val hintLayout: HintView = root.findViewById(R.id.hintLayout)
    val fieldsLayout: LinearLayout = root.findViewById(R.id.fieldsLayout)
    val privacyTextView: TextView = root.findViewById(R.id.privacyTextView)
    val submitButton: Button = root.findViewById(R.id.submitButton)

    companion object {
        // The caller chooses whether to attach; with attachToParent true, inflate returns the
        // parent, so root becomes the parent, and the lookups still find the children beneath it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = GuestJourneyOnlineCheckinFragmentBinding(
            inflater.inflate(R.layout.guest_journey_online_checkin_fragment, parent, attachToParent)
        )
    }
}
