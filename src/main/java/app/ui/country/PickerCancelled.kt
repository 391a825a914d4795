/*
 * Picker event with no data whose instances are equal only by identity.
 */
package app.ui.country

class PickerCancelled : PickerEvent()
