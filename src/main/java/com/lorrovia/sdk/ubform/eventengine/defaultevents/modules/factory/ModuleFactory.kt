package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.CustomVariable
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.AppVersionModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.CustomVariableModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.DateModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.FirstLaunchModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.OccurrenceModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.TargetingModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import org.json.JSONArray
import org.json.JSONObject
import runtime.strings.StringDecoder

/**
 * Reads and writes the stored modules of a default event; the row number is the module's index. Entries of an
 * unknown type are skipped.
 */
internal object ModuleFactory {

    fun create(jsonArray: JSONArray): List<DefaultEventModule<*>> {
        val modules = ArrayList<DefaultEventModule<*>>()
        for (row in 0 until jsonArray.length()) {
            val json = jsonArray.getJSONObject(row)
            val comparison = Comparison.fromType(json.optString("comparison"))
            val rule = Rule.fromType(json.optString("rule"))
            val module = when (val type = ModuleType.fromType(json.optString("type"))) {
                ModuleType.APP_VERSION -> AppVersionModule(json.optString("value"), comparison, rule, row, type)
                ModuleType.CUSTOM_VARIABLE -> CustomVariableModule(
                    CustomVariable(json.optString(StringDecoder.decode("RGyA")), json.optString("value")), comparison, rule, row
                )
                ModuleType.DATE -> DateModule(json.optString("value"), comparison, rule, row)
                ModuleType.FIRST_LAUNCH -> FirstLaunchModule(json.optBoolean("value"), comparison, rule, row)
                ModuleType.OCCURRENCE -> OccurrenceModule(json.optInt("value"), comparison, rule, row)
                ModuleType.TARGETING -> TargetingModule(json.optString("value"), comparison, rule, row, json.optInt("dicePercentage", 100))
                null -> null
            }
            module?.let { modules.add(it) }
        }
        return modules
    }

    fun toJson(modules: List<DefaultEventModule<*>>): JSONArray {
        val jsonArray = JSONArray()
        modules.forEach { module ->
            val json = JSONObject()
            json.put("type", module.type.type)
            json.put("value", module.value.toString())
            json.put("comparison", module.comparison.type)
            json.put("rule", module.rule.type)
            if (module is TargetingModule) {
                json.put("dicePercentage", module.dicePercentage)
            }
            module.extras.forEach { entry ->
                json.put(entry.key, entry.value)
            }
            jsonArray.put(json)
        }
        return jsonArray
    }
}
