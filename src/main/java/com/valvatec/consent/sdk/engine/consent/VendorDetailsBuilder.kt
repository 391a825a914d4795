package com.valvatec.consent.sdk.engine.consent

import android.content.Context

import org.json.JSONObject

/** The details of one vendor as the facade returns them: the vendor's entry with its id. */
object VendorDetailsBuilder {
    @JvmStatic
    fun build(context: Context, vendorId: Int, vendor: JSONObject?): JSONObject? {
        if (vendor == null) return null
        return JSONObject(vendor.toString()).put("id", vendorId)
    }
}
