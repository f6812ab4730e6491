/*
 * Wraps a single non-null number string without parsing or validation.
 */
package de.zenvevan.data.hotel

class PhoneNumber(val number: String)
