/*
 * Turns the stored consent into AdMob request extras, plus helpers that classify a ConsentStatus.
 */
package talvitia

import W0.f_2
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.fenvolia.common.ads.ConsentStatus

fun f_2.a_2.addNonPersonalizedExtras() {
    // Only a stored NON_PERSONALIZED status adds the npa flag; any other status leaves the
    // receiver unchanged.
    val nonPersonalized = TalviTia.getNonPersonalizedObservable().blockingGet()
    if (nonPersonalized) {
        val extras = Bundle()
        extras.putString("npa", "1")
        this.b(AdMobAdapter::class.java, extras)
    }
}


fun isConsentGiven(it: ConsentStatus) = isPersonalized(it) || isNonPersonalized(it)

fun isNonPersonalized(it: ConsentStatus) =
    it == ConsentStatus.NON_PERSONALIZED

fun isPersonalized(it: ConsentStatus) =
    it == ConsentStatus.PERSONALIZED
