/*
 * Open base class with no members, extended by CountrySelected, PickerCancelled and TypeSelected.
 */
package app.ui.country

open class PickerEvent
