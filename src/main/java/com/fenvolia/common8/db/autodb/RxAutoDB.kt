/*
 * Exposes AutoDB's insert, update, delete, replace and select operations through ItemRepository,
 * running each inside a block handed to RxUtils rather than calling it directly. Every write path
 * funnels through runBatch or runDeferred, so each ends in a single RxUtils.completable call, and
 * reads end in RxUtils.single.
 */
package com.fenvolia.common8.db.autodb

import com.fenvolia.common.viewmodel.ItemRepository
import com.fenvolia.reactive.rx.util.RxUtils
import d4.a_2
import io.reactivex.rxjava3.core.Single

abstract class RxAutoDB<T>(typeItem: Class<T>) : AutoDB<T>(typeItem), ItemRepository<T> {
    private fun applyEach(items: Collection<T>, action: (T) -> Unit): a_2 {
        // All items are processed inside one block in the collection's iteration order, so an
        // exception from one item stops the items after it.
        return runBatch(items) {
            for (item in it) action(item)
        }
    }

    private fun applyOne(item: T, action: (T) -> Unit): a_2 {
        return runDeferred {
            action(item)
        }
    }

    private fun runDeferred (block: () -> Unit): a_2 {
        return RxUtils.completable {
            block()
        }
    }

    private fun runBatch(items: Collection<T>, action: (Collection<T>) -> Unit): a_2 {
        return runDeferred {
            action(items)
        }
    }

    override fun insertItems(items: Collection<T>): a_2 {
        // Inserts one item at a time through insert, unlike replaceItems, which uses insertAll.
        return applyEach(items) { insert(it) }
    }

    override fun updateItems(items: Collection<T>): a_2 {
        return applyEach(items) { update(it) }
    }

    override fun deleteItem(item: T): a_2 {
        // Calls super.delete explicitly, so a subclass override of delete is bypassed here.
        return applyOne(item) { super.delete(it) }
    }

    // Replaces all stored items with the given ones
    override fun replaceItems(items: Collection<T>): a_2 {
        return runBatch(items) {
            // Clearing must come before insertAll; in the other order the new items would be
            // wiped.
            this.clear()
            this.insertAll(it)
        }
    }

    override fun get(): Single<*> {
        return RxUtils.single {
            w4.a_2.a(selectAll())
        }
    }
}
