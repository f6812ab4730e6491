/*
 * Serializable so it can travel as an intent extra to StatusActivity.
 */
package de.zenvevan.presentation.components.model

import java.io.Serializable

class StatusScreenModel(val title: String?, val text: String?, val isSuccess: Boolean) : Serializable
