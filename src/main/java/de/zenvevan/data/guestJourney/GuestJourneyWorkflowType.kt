/*
 * Lists guest journey workflow kinds; ONLINE_CHECKIN is the only constant.
 */
package de.zenvevan.data.guestJourney

enum class GuestJourneyWorkflowType { ONLINE_CHECKIN }
