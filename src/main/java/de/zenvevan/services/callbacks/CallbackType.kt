/*
 * Two callback kinds as plain constants with no data attached.
 */
package de.zenvevan.services.callbacks

enum class CallbackType { USER_PC_CADDIE_EXTERNAL_URL, HOTEL_CHECKED }
