/*
 * Brings stored default events in line with a supplied list in one database call and returns how
 * many items it handled. With an empty local store, every incoming item is inserted. Otherwise
 * each stored campaign is matched by campaignId: unmatched ones are deleted, matched ones go to
 * update or insert, and incoming campaigns with no stored match are then inserted. The caller sets
 * the refs before this runs.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel

import kotlin.jvm.internal.Ref

import runtime.strings.StringDecoder

internal class RefreshAllTransaction(
    private val localListIsEmpty: Ref.BooleanRef,
    private val defaultEvents: List<DefaultEventModel>,
    private val localDefaultEvents: Ref.ObjectRef<List<DefaultEventModel>>,
    private val dao: DefaultEventDaoImpl
) : (SQLiteDatabase) -> Int {

    @SuppressWarnings("ComplexMethod")
    override fun invoke(db: SQLiteDatabase): Int {
        var updates = 0
        if (localListIsEmpty.element) {
            for (item in defaultEvents) {
                dao.insertDefaultEvent(db, item)
                updates++
            }
        } else {
            val localDefaultEventsValue = localDefaultEvents.element
            for (localItem in localDefaultEventsValue) {
                // Only the first incoming item with this campaignId is used; later duplicates are
                // ignored.
                val campaignList = defaultEvents.filter { item -> item.campaignId == localItem.campaignId }

                if (campaignList.isEmpty()) {
                    db.delete(StringDecoder.decode("RG5R3"), StringDecoder.decode("RG5Rq"), arrayOf(localItem.campaignId))
                } else {
                    val selectedItem = campaignList[0]
                    val date1 = selectedItem.lastModifiedTime
                    // Both timestamps must be non-null, or these checks throw
                    // NullPointerException.
                    date1!!
                    val date2 = localItem.lastModifiedTime
                    date2!!
                    // With remote 200 against local 150, the update path runs.
                    if (date1 > date2) {
                        dao.updateDefaultEvent(db, localItem, selectedItem)
                    } else {
                        dao.insertDefaultEvent(db, selectedItem)
                    }
                }
                // Counted once per stored item, whatever branch ran. With local A,B and incoming
                // B,C, this gives 2, and inserting C below makes 3.
                updates++
            }
            val localItems = localDefaultEvents.element.map { event -> event.campaignId }

            localItems.apply {
                for (item in defaultEvents) {
                    if (!contains(item.campaignId)) {
                        dao.insertDefaultEvent(db, item)
                        updates++
                    }
                }
            }
        }
        return updates
    }
}
