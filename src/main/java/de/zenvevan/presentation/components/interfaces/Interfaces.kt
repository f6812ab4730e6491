/*
 * Contracts for setting an action bar title and for letting fragments consume back presses.
 */
package de.zenvevan.presentation.components.interfaces

interface ActivityActionBar {
    fun displayActionBarTitle(title: String?)
}

interface FragmentBackHandlerInterface {
    fun couldHandleOnBackPressed(): Boolean
}
