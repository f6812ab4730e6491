package de.zenvevan.presentation.components.interfaces

interface ActivityActionBar {
    fun displayActionBarTitle(title: String?)
}

interface FragmentBackHandlerInterface {
    /** Returns true when the fragment handled the back press. */
    fun couldHandleOnBackPressed(): Boolean
}
