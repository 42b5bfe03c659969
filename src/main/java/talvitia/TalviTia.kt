/*
 * Asks the user for ad-personalization consent through a three-choice dialog, posts the resulting
 * ConsentStatus on the default EventBus and stores its enum name in a preference. Later reads turn
 * that name back into a ConsentStatus, falling back to UNKNOWN. The personalized and
 * non-personalized Singles map that status to booleans for ad requests. All state sits in the
 * companion object, so every caller shares one stored status.
 */
package talvitia

import android.app.Activity
import com.fenvolia.common.PreferenceDelegate
import com.fenvolia.common.Util
import com.fenvolia.common.ads.ConsentStatus
import com.fenvolia.reactive.rx.util.DialogRx
import com.fenvolia.reactive.rx.util.RxUtil
import io.reactivex.rxjava3.core.Single
import org.greenrobot.eventbus.EventBus

abstract class TalviTia {
    companion object {
        private var userConsented: String? by PreferenceDelegate(key = "admobuserConsented")

        @JvmStatic
        fun requestConsent(activity: Activity): Single<ConsentStatus> =
            RxUtil.fromCallable { askConsentDialog(activity) }.doOnSuccess(::postStatus)

        /**
         * Blocks the calling thread twice, on justTrue and on the dialog; any thrown error,
         * including one from the dialog, yields UNKNOWN instead of failing the Single.
         */
        private fun askConsentDialog(activity: Activity): ConsentStatus {
            return try {
                // justTrue always emits true, so this early return is never taken and the dialog
                // is always shown.
                val canShowPersonalized = justTrue().blockingGet()
                if (!canShowPersonalized)
                    return ConsentStatus.PERSONALIZED
                val yesOrNo = DialogRx.showThreeChoices(
                    activity,
                    "Ads",
                    "We care about your privacy and data security. The option to use the app for free is possible by showing ads.\n\nYou can always change this option under the 'Help' section.\n\nCan this app use your data to tailor ads for you?",
                    "Yes",
                    "No",
                    "Learn More"
                ).blockingGet()
                // "Yes" gives PERSONALIZED and "No" NON_PERSONALIZED; "Learn More" leaves UNKNOWN,
                // after opening the companies page.
                when (yesOrNo) {
                    DialogRx.ThreeChoices.one -> ConsentStatus.PERSONALIZED
                    DialogRx.ThreeChoices.two -> ConsentStatus.NON_PERSONALIZED
                    else -> {
                        Util.openUrl(activity, companiesUrl)
                        ConsentStatus.UNKNOWN
                    }
                }
            } catch (e: Throwable) {
                ConsentStatus.UNKNOWN
            }
        }

        /**
         * Subscribers receive the status before it is written, and UNKNOWN is stored too,
         * replacing any earlier answer.
         */
        private fun postStatus(status: ConsentStatus) {
            EventBus.getDefault().post(status)
            saveStatus(status)
        }

        /**
         * A stored name that matches no ConsentStatus constant makes valueOf throw.
         */
        private fun readStatus(): ConsentStatus? = userConsented?.run(ConsentStatus::valueOf)

        private fun saveStatus(status: ConsentStatus?) {
            userConsented = status?.name
        }

        fun getConsentStatus() = readStatus() ?: ConsentStatus.UNKNOWN

        @JvmStatic
        fun getPersonalizedObservable(): Single<Boolean> {
            // With justTrue emitting true this reduces to isConsentGiven: PERSONALIZED or
            // NON_PERSONALIZED give true, and UNKNOWN gives false.
            return justTrue().map {
                !it || (it && isConsentGiven(getConsentStatus()))
            }
        }

        fun getNonPersonalizedObservable(): Single<Boolean> {
            // Likewise this is true only when the stored status is NON_PERSONALIZED.
            return justTrue().map {
                !it || (it && isNonPersonalized(getConsentStatus()))
            }
        }

        val companiesUrl get() = adCompaniesUrl

        fun justTrue(): Single<Boolean> = Single.just(true)

        @JvmStatic
        fun getStatusObservable(forAdvertising: Boolean): Single<ConsentStatus> {
            return Single.just(getConsentStatus())
        }

        private val adCompaniesUrl = "https://apps.example/adcompanies.html"
    }
}
