package consent.library.mobile.core.internal.model

import org.json.JSONArray

/** A consent payload: its label and the bundle of consented items it reports. */
class ConsentData(@JvmField val label: String, @JvmField val bundle: Bundle) {
    class Bundle(@JvmField val id: String, @JvmField val items: JSONArray, @JvmField val name: String)
}
