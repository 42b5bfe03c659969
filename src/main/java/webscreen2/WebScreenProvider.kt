/*
 * Serves WebScreen items from a remote API as a read-only repository. get loads the screen list,
 * while every write operation completes at once without storing or sending anything.
 */
package webscreen2

import com.fenvolia.autotools.util.WebScreenApiProvider
import com.fenvolia.autotools.webscreen.json.WebScreen
import com.fenvolia.autotools.webscreen.json.WebScreens
import com.fenvolia.common.viewmodel.ItemRepository
import com.fenvolia.reactive.rx.util.RxUtil
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class WebScreenProvider : ItemRepository<WebScreen> {
    override fun get(): Single<WebScreens> {
        // Deferring means the token lookup and the API call happen on each subscription, not when
        // get is called.
        return RxUtil.defer { loadScreens() }
    }

    override fun save(item: WebScreen): Completable {
        return Completable.complete()
    }

    override fun saveAll(items: MutableCollection<WebScreen>): Completable {
        return Completable.complete()
    }

    override fun deleteAll(items: MutableCollection<WebScreen>): Completable {
        return Completable.complete()
    }

    override fun addAll(items: MutableCollection<WebScreen>): Completable {
        return Completable.complete()
    }

    private fun loadScreens() =
        WebScreenApiProvider.getApi().list(WebScreen.getSupporterScreenTokenBlocking()).map { it.screens }
}
