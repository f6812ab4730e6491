/*
 * Small view helpers that expand every group of an expandable list, show a loading progress
 * dialog, and show an OK-only dialog explaining a permission request.
 */
package de.zenvevan.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import de.zenvevan.R

object UtilsGUI {

    fun expandAllItemsOnExpandableListView(listView: ExpandableListView, adapter: ExpandableListAdapter) {
        // Groups run from 0 to groupCount - 1, so an adapter with no groups expands nothing.
        for (group in 0 until adapter.groupCount) listView.expandGroup(group)
    }

    /**
     * The dialog is returned untracked, so the caller is responsible for dismissing it.
     */
    fun createAndShowProgressDialog(activity: Activity?): ProgressDialog =
        ProgressDialog.show(activity, null, activity?.getString(R.string.loading))

    fun displayRationaleDialogForPermissions(activity: Activity, title: String, message: String) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
