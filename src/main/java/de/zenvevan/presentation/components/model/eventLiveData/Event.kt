/*
 * One-shot wrapper so a LiveData value is handled once, even when an observer re-subscribes.
 */
package de.zenvevan.presentation.components.model.eventLiveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * The first call returns the content and marks it handled; later calls return null, so
     * observeEvent skips replays.
     */
    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) =
    observe(owner) { event -> event.getContentIfNotHandled()?.let(onEvent) }
