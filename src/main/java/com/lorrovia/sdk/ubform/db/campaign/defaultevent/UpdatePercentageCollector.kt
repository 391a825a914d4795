/*
 * Acts as a FlowCollector that takes a Cursor and reads the stored modules JSON from its first
 * row. It rebuilds each module through ModuleFactory, setting dicePercentage on targeting modules,
 * and writes the result back for the campaign. It then forwards the updated-row count to the
 * wrapped collector.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.content.ContentValues
import android.database.Cursor
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.ModuleFactory
import kotlinx.coroutines.flow.FlowCollector
import runtime.strings.StringDecoder
import org.json.JSONArray
import org.json.JSONObject

internal class UpdatePercentageCollector<T>(
    private val collector: FlowCollector<Int>,
    private val daoImpl: DefaultEventDaoImpl,
    private val campaignId: String,
    private val percentage: Int
) : FlowCollector<T> {

    // Rewrites the stored modules of the campaign, setting the dice percentage on targeting modules,
    // and emits the number of updated rows
    override suspend fun emit(value: T) {
        val columnModule = StringDecoder.decode("RG5K")
        // The cast throws ClassCastException if T is not a Cursor. The use block closes the cursor
        // on both success and failure.
        val rows = (value as Cursor).use {
            // With an empty cursor nothing is written and 0 is emitted downstream.
            if (it.count != 0) {
                it.moveToFirst()
                // Only the first row is read, even if the cursor holds several.
                var modules = it.getString(it.getColumnIndex(columnModule))
                val jsonArray = JSONArray(modules)
                val moduleList = ModuleFactory.create(jsonArray)
                val updatedModuleArray = JSONArray()
                // Each module is rebuilt from its type, value, comparison and rule, and its extras
                // are applied last. JSONObject.put replaces existing keys, so an extras entry
                // named, for example, "dicePercentage" or "type" overrides the value set above.
                moduleList.forEach { module ->
                    val json = JSONObject()
                    json.put("type", module.type.type)
                    json.put("value", module.value.toString())
                    json.put("comparison", module.comparison.type)
                    json.put("rule", module.rule.type)
                    // Only modules of type TARGETING receive the new percentage. For instance, a
                    // list of one targeting module and one other module gets one dicePercentage
                    // entry.
                    if (module.type == ModuleType.TARGETING) {
                        json.put("dicePercentage", percentage)
                    }
                    module.extras.forEach { entry ->
                        json.put(entry.key, entry.value)
                    }
                    updatedModuleArray.put(json)
                }
                modules = updatedModuleArray.toString()
                val contentValues = ContentValues()
                contentValues.put(columnModule, modules)
                // The update matches every row with this campaignId, so all of them receive the
                // modules rebuilt from the first row. update returns the number of affected rows,
                // which becomes rows.
                daoImpl.db.update("defaultevents", contentValues, "campaignId = ? ", arrayOf(campaignId))
            } else 0
        }
        // The count is emitted even when it is 0.
        collector.emit(rows)
    }
}
