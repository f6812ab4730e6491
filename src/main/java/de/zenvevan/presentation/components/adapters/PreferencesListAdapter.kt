/*
 * Expandable list adapter showing preference groups as headers and their items as child rows, each
 * a single TextView from a platform list layout. updateDataSet replaces the data whole and
 * notifies the list to redraw; until then the adapter reports no groups. Ids are plain positions
 * and the adapter declares them unstable.
 */
package de.zenvevan.presentation.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import de.zenvevan.presentation.components.model.preferences.model.PreferenceGroup
import de.zenvevan.presentation.components.model.preferences.model.PreferenceItem

class PreferencesListAdapter(private val context: Context) : BaseExpandableListAdapter() {
    private var groups: List<PreferenceGroup> = emptyList()

    fun updateDataSet(groups: List<PreferenceGroup>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    override fun getGroupCount() = groups.size
    /**
     * Indexes the current list directly, so the list must be notified after each replacement,
     * which updateDataSet does.
     */
    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].items.size
    override fun getGroup(groupPosition: Int) = groups[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): PreferenceItem = groups[groupPosition].items[childPosition]
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    /**
     * Child ids repeat across groups, e.g. the first child of every group has id 0; hasStableIds
     * false tells the list not to rely on them.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    override fun hasStableIds() = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup) =
        row(android.R.layout.simple_expandable_list_item_1, convertView, parent, groups[groupPosition].title)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup) =
        row(android.R.layout.simple_list_item_1, convertView, parent, getChild(groupPosition, childPosition).title)

    private fun row(layout: Int, convertView: View?, parent: ViewGroup, text: String): View =
        (convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)).also { (it as TextView).text = text }
}
