/*
 * Marker type for the one-shot messages sent through BaseViewModel.triggerEvent.
 */
package de.obdatro.ftpclient.foundation.architecture

interface Event
