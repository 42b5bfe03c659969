/*
 * Collects top-level Kotlin helpers used across the app; many are thin wrappers that pick an
 * Android API by the running platform version through AndroidVersion, or that hand work to Util.
 * Boolean flags are stored through PrefDelegate under a prefixed key, and the permission-rationale
 * check reads those flags. The location and activity-recognition permission arrays serve both the
 * has-checks and the request flows, and the request flows show a DialogRx confirmation first. The
 * preference-screen helpers find a screen's ListView by reflection or through its dialog, then
 * either mark the root frame as fitting system windows or pad the screen with spacer preferences.
 * The Rx helpers turn callbacks from Play services tasks, MediaPlayer and activity results into
 * Single or Completable values.
 */
@file:JvmName("AndroidHelpers")

package com.fenvolia.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceGroup
import android.preference.PreferenceScreen
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ListView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenvolia.common.tasker.ActionFireResult
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.log.ActivityLogTabs
import com.fenvolia.reactive.rx.startactivityforresult.ActivityResultRequest
import com.fenvolia.reactive.rx.startactivityforresult.ActivityResultRx
import com.fenvolia.reactive.rx.startactivityforresult.IntentSource
import com.fenvolia.reactive.rx.util.DialogRx
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLDecoder
import java.util.Date
import java.util.Locale
import java.util.Random

fun getStringRes(@StringRes id: Int): String = AppContext.getInstance().getString(id)
/**
 * The non-null assertion throws if Util.getHexColor returns null for the value, unlike the
 * nullable variants below.
 */
fun intToHex(value: Int, addAlpha: Boolean): String = Util.getHexColor(value, addAlpha)!!
fun colorToHex(value: Color?, addAlpha: Boolean): String? = value?.let { Util.getHexColor(it.toArgb(), addAlpha) }
fun integerToHex(value: Int?, addAlpha: Boolean): String? = value?.let { Util.getHexColor(it, addAlpha) }
fun parseUriOrNull(uriString: String?): Uri? = uriString?.let { Uri.parse(uriString) }
/**
 * Wraps parseUriOrNull so that any Throwable thrown while parsing also becomes null; a null string
 * returns null without calling Uri.parse.
 */
fun parseUri(uriString: String?): Uri? = try {
    parseUriOrNull(uriString)
} catch (e: Throwable) {
    null
}

/**
 * Only the first character is uppercased with the given locale, and an empty string is returned
 * unchanged. For example, "hELLO" gives "Hello" when lowercaseRest is true and "HELLO" when it is
 * false.
 */
fun String.capitalizeFirst(locale: Locale, lowercaseRest: Boolean): String {
    if (isEmpty()) return this
    val first = substring(0, 1).uppercase(locale)
    var rest = substring(1)
    if (lowercaseRest) {
        rest = rest.lowercase(locale)
    }
    return first + rest
}

fun String.capitalizeFirstLetter(): String = this.capitalizeFirst(Locale.getDefault(), false)

/**
 * Returns the text after the first occurrence of the delimiter, the whole string when there is no
 * match, and "" for null. For example, ("key=val=x", "=") gives "val=x".
 */
fun substringAfter(originalString: String?, delimiter: String) =
    originalString?.let {
        originalString.indexOf(delimiter).let {
            if (it > -1)
                originalString.substring(it + delimiter.length)
            else
                originalString
        }
    } ?: ""

fun String.removeSubstring(string: String) = this.replace(string, "")
/**
 * A null substring leaves the receiver unchanged; otherwise every occurrence is removed.
 */
fun String.removeSubstringOrSelf(substring: String?) = substring?.let { this.replace(it, "") } ?: this

fun <T> List<T>.joinToCsv(
    separator: String = ",",
    toStringFunc: (T) -> String = { it.toString() }
): String =
    Util.getCsvFromArrayListObject(this, separator) { toStringFunc(it) }

fun String?.splitCsv(separator: String = ",", trim: Boolean = false): ArrayList<String> =
    Util.getArrayListFromCsv(this, separator, trim)

/**
 * Every flag key gets the same fixed prefix, so permission names can be passed in directly as
 * keys.
 */
private fun prefKey(value: String) = "peramsmds:$value"

/**
 * The delegate is created with false, so a flag that was never set reads as false.
 */
fun prefsFor(key: String) = PrefDelegate(false, key = prefKey(key))

fun setPreferenceFlag(key: String) {
    // Assigning to the delegated local goes through PrefDelegate's setter; the local itself is not
    // used after that.
    var pref by prefsFor(key)
    pref = true
}

fun setPreferenceFlags(vararg keys: String) {
    keys.forEach {
        setPreferenceFlag(it)
    }
}

// True when the user was already asked and the system no longer offers a rationale for the permission.
fun Activity.hasPermissionRationaleChanged(permission: String): Boolean {
    // Runtime permissions begin at M, so older platforms always report no change.
    if (AndroidVersion.isBelow(Build.VERSION_CODES.M)) return false
    if (Util.hasPermissions(this, permission)) return false

    val wasUserAskedPermission by prefsFor(permission)
    // A permission that was never requested also reports no rationale, so without the recorded
    // flag it would look changed.
    if (!wasUserAskedPermission) return false

    val shouldShowRequestPermissionRationale =
        shouldShowRequestPermissionRationale(permission)
    // The flag is known to be true at this point, so the result is true exactly when the system no
    // longer offers a rationale.
    return wasUserAskedPermission != shouldShowRequestPermissionRationale
}

fun <T> alsoApply(value: T, block: (T) -> Unit): T {
    block(value)
    return value
}

/**
 * Returns the block's value. On any Throwable it returns what failReturnValue builds from the
 * error, or null when no fallback is given.
 */
fun <T> runCatchingOrApply(failReturnValue: ((Throwable) -> T)? = null, block: () -> T): T? = try {
    block()
} catch (e: Throwable) {
    failReturnValue?.invoke(e)
}

/**
 * Compares with ==, so a null value matches a null entry; with no other values the result is
 * false.
 */
fun isOneOf(value: Any?, vararg other: Any?) = other.any { value == it }

/**
 * compress writes into an in-memory stream. Lossless PNG, the default format, ignores the quality
 * argument.
 */
fun Bitmap.toByteArray(
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(compressFormat, quality, stream)
    return stream.toByteArray()
}

fun Bitmap.bitmapToBytes() = toByteArray()

fun String.toBytes(): ByteArray = Util.base64ToBytes(this)

fun ByteArray.toBase64(): String = Util.bytesToBase64(this)

val ByteArray.bytesStream get() = ByteArrayInputStream(this)

/**
 * With extraPath the file goes under cacheDir/extraPath. For example, ("a.png", "img") gives
 * <cacheDir>/img/a.png. No directories are created here.
 */
fun Context.cacheFile(name: String, extraPath: String? = null) =
    extraPath?.let {
        File(cacheDir.toString() + "/" + extraPath, name)
    } ?: File(cacheDir, name)

/**
 * Decodes as UTF-8; URLDecoder also turns '+' into a space.
 */
fun String.urlDecode(): String = URLDecoder.decode(this, Charsets.UTF_8.name())

fun appContext(): Context = AppContext.getContext()

/**
 * A null context gives the fixed fallback name instead of calling Util.
 */
fun appName(context: Context?): String =
    context?.let { Util.getAppName(it, it.packageName, null) } ?: "Unknown App"

fun contentResolver(): ContentResolver = appContext().contentResolver

/**
 * The default request code comes from nextInt(255), so it falls between 0 and 254.
 */
fun Intent.startActivityForResultRx(
    requestCode: Int = Random().nextInt(255),
    transformer: (Any?) -> Any
) =
    ActivityResultRx.start(ActivityResultRequest(requestCode, IntentSource(this), transformer))

// The transformer gets the picked result, or null when the user cancels.
fun <T : Any> Intent.startActivityForResultWithCancel(
    requestCode: Int = Random().nextInt(255),
    transformer: (Intent?) -> T
): Single<T> = ActivityResultRx.start(ActivityResultRequest(requestCode, IntentSource(this), transformer))

/**
 * When location permissions are already held, this emits true at once. Otherwise it shows a
 * confirmation dialog and, on success, requests the permissions; the emitted boolean is the
 * dialog's answer, not the grant result. A null receiver emits an error.
 */
fun <T : Activity?> T.requestBackgroundLocation(
    reasons: String,
    fullSentence: String
): Single<Boolean> =
    this?.let { activity ->
        if (activity.hasLocationPermissions()) Single.just(true) else DialogRx.showConfirmation(
            activity,
            "Background Location Permission",
            fullSentence
        ).doOnSuccess { activity.requestLocationPermissions(it) }
    } ?: Single.error(RuntimeException("No activity"))

/**
 * Works like requestBackgroundLocation, but the default dialog text is built from the app name and
 * the reasons.
 */
fun <T : Activity?> T.requestActivityRecognitionRx(
    reasons: String,
    fullSentence: String = "${appName(this)} checks your physical activity to enable certain features like the ability to $reasons, even when the app is closed or not in use so that it can automate whatever you need.\n\n${appName(this)} will never get your phsyical activity data unless you explicitly set it up to do so in your profiles/tasks."
): Single<Boolean> =
    this?.let { activity ->
        if (activity.hasActivityRecognition()) Single.just(true) else DialogRx.showConfirmation(
            activity,
            "Activity Recognition Permission",
            fullSentence
        ).doOnSuccess { activity.requestActivityRecognition(it) }
    } ?: Single.error(RuntimeException("No activity"))

private fun Activity.requestLocationPermissions(ignored: Boolean?) {
    Util.requestPermissions(
        this,
        *locationPermissions
    )
}

private fun Activity.requestActivityRecognition(ignored: Boolean?) {
    Util.requestPermissions(
        this,
        *activityRecognitionPermissions
    )
}

/**
 * Activity recognition is requested only from Q on, so below Q the array is empty. The second
 * entry is the Play services permission name.
 */
private val activityRecognitionPermissions
    get() =
        if (AndroidVersion.isAtLeast(Build.VERSION_CODES.Q)) {
            arrayOf(
                android.Manifest.permission.ACTIVITY_RECOGNITION,
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
            )
        } else emptyArray<String>()

/**
 * From Q on, background location is appended, so the array holds three entries there and two below
 * Q.
 */
val Context.locationPermissions: Array<String>
    get() {
        val permissions = arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return if (AndroidVersion.isAtLeast(Build.VERSION_CODES.Q)) {
            permissions + android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else permissions
    }

fun Context.hasActivityRecognition() = Util.hasPermissions(this, *activityRecognitionPermissions)

fun Context.hasLocationPermissions() =
    Util.hasPermissions(this, *locationPermissions)

// Blank preference used as padding; recognised again by its title and summary.
private fun createSpacerPreference(order: Int? = null) = Preference(appContext()).apply {
    title = "    "
    summary = "\n\n\n"
    // Only an explicit order is applied; without one the preference keeps its default ordering.
    order?.let { this.order = it }
}

/**
 * The span covers the whole string, from 0 to its length, with no span flags.
 */
fun String.colorizeText(color: Int) =
    SpannableString(
        this
    ).also { it.setSpan(ForegroundColorSpan(color), 0, this.length, 0) }

fun String?.isEmptyString() = Util.isEmpty(this)

@SuppressLint("WrongConstant")
fun Service.startForegroundCompat(
    notificationId: Int,
    notification: Notification,
    foregroundServiceType: Int? = null
) {
    // Below UPSIDE_DOWN_CAKE the two-argument overload is used. From that version on, a service
    // type is passed, and it defaults to special use when none is given.
    if (AndroidVersion.isBelow(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        startForeground(notificationId, notification)
    } else {
        startForeground(
            notificationId,
            notification,
            foregroundServiceType ?: ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        )
    }
}

fun Service.startForegroundService(
    notificationId: Int,
    notification: Notification
) = startForegroundCompat(notificationId, notification)

/**
 * Asks the package manager which activities handle a view intent for a fixed https address and
 * takes the first match. It returns null when nothing resolves.
 */
fun Context.browserComponent(): ComponentName? {
    val info: List<ResolveInfo> = packageManager.queryIntentActivities(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://site.example")
        ), PackageManager.MATCH_DEFAULT_ONLY
    )
    if (info.size == 0) return null
    val activityInfo: ActivityInfo = info[0].activityInfo
    return ComponentName(activityInfo.packageName, activityInfo.name)
}

fun PreferenceScreen.findListView(): ListView? {
    // Reflection is tried first; the dialog lookup runs only when the field is missing or still
    // null.
    return findListViewByReflection() ?: findListViewInDialog()
}

/**
 * Null when no ListView is found or when its parent is not a FrameLayout.
 */
val PreferenceScreen.rootFrame
    get() =
        findListView()?.parent as? FrameLayout

/**
 * Spacers are matched by the same title and summary strings that createSpacerPreference sets.
 */
private fun PreferenceGroup.findEmptySpacers() =
    preferencesOf()?.filter { it.title == "    " && it.summary == "\n\n\n" }

/**
 * A null group gives null, and an empty group gives an empty list; null children are dropped by
 * mapNotNull.
 */
fun PreferenceGroup?.preferencesOf(): List<Preference>? {
    if (this == null) return null
    return (0 until preferenceCount).mapNotNull { index ->
        getPreference(index)
    }
}

/**
 * Recurses through nested groups, so each group node holds the trees of its children. A non-group
 * preference becomes a leaf node.
 */
val Preference?.tree: PreferenceTree?
    get() {
        if (this == null) return null
        if (this !is PreferenceGroup) return PreferenceTree(this)
        return PreferenceTree(
            this,
            (0 until preferenceCount).mapNotNull { index -> getPreference(index).tree }
        )
    }

/**
 * Applies to the group itself and then to each descendant screen. applyFitsSystemWindows returns
 * early for non-screens, so for a plain group only its descendant screens are affected.
 */
fun PreferenceGroup.applyFitsRecursive() {
    applyFitsSystemWindows(true)
    val children = tree?.getAllDescendants()?.filter { it is PreferenceScreen }
    children?.forEach {
        it.applyFitsSystemWindows(true)
    }
}

fun PreferenceActivity.applyFitsSystemWindowsToAll(): Unit? =
    preferenceScreen?.applyFitsRecursive()

/**
 * Searches every field of PreferenceScreen, including inherited ones, by name. It returns null
 * when the field is absent or holds no list.
 */
private fun PreferenceScreen.findListViewByReflection(): ListView? {
    val field =
        ReflectionHelpers.getAllFields(PreferenceScreen::class.java).firstOrNull { field -> field.name == "mListView" }
            ?: return null
    field.isAccessible = true
    val listView = field.get(this) as ListView? ?: return null
    debug("Via Field for ${this.title}: $listView")
    return listView
}

private fun PreferenceScreen.findListViewInDialog(): ListView? {
    // Finds the list only while the screen's dialog exists.
    val listView = dialog?.findViewById<ListView>(android.R.id.list) ?: return null
    debug("Via Dialog for ${this.title}: $listView")
    return listView
}

private fun debug(message: String) {
    ActivityLogTabs.log(AppContext.getInstance(), message, true, LogType.DEBUG, "SettingsList")
}

/**
 * When the root frame is found, it is marked as fitting system windows and spacers added earlier
 * are removed. Otherwise, if addSpacers is set, two spacers are added, one at order 0. The dialog
 * flag is set by reflection in both cases.
 */
fun Preference.applyFitsSystemWindows(addSpacers: Boolean) {
    if (this !is PreferenceScreen) return
    val rootView = rootFrame
    if (rootView != null) {
        debug("Root: $rootView")
        rootView.fitsSystemWindows = true
        findEmptySpacers()?.forEach { spacerPreference ->
            removePreference(spacerPreference)
        }
    } else if (addSpacers) {
        addPreference(createSpacerPreference(0))
        addPreference(createSpacerPreference())
    }
    // Only logs whether the field exists; the assignment below runs either way.
    ReflectionHelpers.getAllFields(PreferenceScreen::class.java).firstOrNull { field -> field.name == "mDialogFitsSystemWindows" }
        ?.let {
            debug("${it.name} exists for ${this.title}")
        }
    // Writing the delegated local goes through ReflectiveField to the named field on this screen.
    var fieldFitsSystemWindows: Boolean? by ReflectiveField(this, "mDialogFitsSystemWindows")
    fieldFitsSystemWindows = true
}

fun @receiver:DrawableRes Int.getDrawableCompat(theme: Resources.Theme? = null): Drawable =
    AppContext.getInstance().resources.run {
        // From LOLLIPOP on the theme-aware overload is used; older platforms ignore the theme.
        if (AndroidVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
            getDrawable(this@getDrawableCompat, theme)!!
        else
            getDrawable(this@getDrawableCompat)!!
    }

val currentTimeMillis get() = Date().time

/**
 * Positive when the receiver is later; for example, 12:00:05 minus 12:00:00 gives 5000.
 */
fun Date.millisBetween(other: Date) = time - other.time

/**
 * Underscores become spaces, the first letter is capitalised, and the text is split at each
 * lower-to-upper boundary. For example, "myFieldName" gives ["My", "Field", "Name"], while
 * "user_name" gives ["User name"].
 */
val String.toCamelCaseWords: Array<String>
    get() = replace(
        "_",
        " "
    ).capitalizeFirstLetter().split("(?<=[a-z])(?=[A-Z])".toRegex()).toTypedArray()

val String.camelToWords: String get() = this.toCamelCaseWords.joinToString(" ")

val String.normalizeName: String
    get() = this.split("[_ ]".toRegex()).joinToString(" ") {
        it.capitalize(Locale.getDefault())
    }

fun intentFor(obj: Any?, cls: Class<*>?): Intent {
    val intent = Util.getIntent(obj)
    // The explicit component is set only when a class is given; otherwise the intent stays as
    // Util.getIntent built it.
    if (cls != null) {
        intent.component = ComponentName(AppContext.getInstance(), cls)
    }
    return intent
}

fun <T> Task<T>.toActionFireResult(): Single<ActionFireResult> {
    // A task that has already succeeded emits at once. Otherwise the completion listener settles
    // the subject.
    if (isSuccessful) return Single.just(ActionFireResult())
    val subject = SingleSubject.create<ActionFireResult>()
    addOnCompleteListener {
        try {
            // getResult rethrows the task's failure, either as an ApiException or as another
            // exception, and either way it becomes the Single's error.
            it.getResult(ApiException::class.java)
            subject.onSuccess(ActionFireResult())
        } catch (e: Exception) {
            subject.onError(e)
        }
    }
    return subject
}

fun showMessage(text: String?) {
    Util.displayMessage(AppContext.getInstance(), text)
}

fun MediaPlayer.waitForCompletion(): Completable {
    // A player that is not playing completes at once. Otherwise this sets the player's single
    // completion listener, replacing any listener set before.
    if (!isPlaying) return Completable.complete()
    val subject = CompletableSubject.create()
    setOnCompletionListener { subject.onComplete() }
    return subject
}

/**
 * Below R no special all-files permission exists, so access counts as held.
 */
fun hasAllFilesAccess() = AndroidVersion.isBelow(Build.VERSION_CODES.R) || Environment.isExternalStorageManager()

fun Intent.isImplicit() = component == null

// From Android 12 on a pending intent must state its mutability; implicit intents are made immutable.
fun pendingIntentFlags(flags: Int, intent: Intent): Int {
    if (AndroidVersion.isBelow(Build.VERSION_CODES.S)) return flags
    // For example, an explicit intent on S or later with FLAG_UPDATE_CURRENT also gets
    // FLAG_MUTABLE, while an implicit one gets FLAG_IMMUTABLE.
    return flags or (if (intent.isImplicit()) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_MUTABLE)
}

fun MediaPlayer.playBase64(base64EncodedString: String) {
    // The audio is passed inline as a base64 data URI; prepare() is synchronous and blocks until
    // the player is ready.
    setDataSource("data:audio/mp3;base64,$base64EncodedString")
    prepare()
    start()
}

/**
 * Returns the same composite so calls can be chained; null is skipped.
 */
fun CompositeDisposable.addIfNotNull(disposable: Disposable?): CompositeDisposable {
    if (disposable != null) {
        add(disposable)
    }
    return this
}

/**
 * Reads each cursor row into a map from column name to value. Integers become Long, floats become
 * Double, blobs become ByteArray, and unknown types are read as strings.
 */
fun Context.queryAsMaps(
    uri: Uri,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    projection: Array<String>? = null,
    limit: Int = Int.MAX_VALUE
): ArrayList<Map<String, Any?>> {
    val result = ArrayList<Map<String, Any?>>()
    // A null cursor yields an empty list.
    val cursor = contentResolver.query(uri, projection, selection, selectionArgs, null) ?: return result
    try {
        var count = 0
        // The limit counts rows read without error; for example, with a limit of 2 the loop stops
        // after two such rows.
        while (cursor.moveToNext() && count < limit) {
            val row = HashMap<String, Any?>()
            try {
                for (column in 0 until cursor.columnCount) {
                    row[cursor.getColumnName(column)] = when (cursor.getType(column)) {
                        Cursor.FIELD_TYPE_NULL -> null
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(column)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(column)
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(column)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(column)
                        else -> cursor.getString(column)
                    }
                }
                count++
            } catch (e: Exception) {
                // A row that fails to read is still added, but does not count towards the limit.
            }
            result.add(row)
        }
    } finally {
        // Closing in finally releases the cursor even when reading throws.
        cursor.close()
    }
    return result
}

fun Context.registerReceiverWithoutHandler(
    receiver: BroadcastReceiver?,
    intentFilter: IntentFilter
): Intent? = registerReceiverCompat(receiver, intentFilter)

fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver?,
    intentFilter: IntentFilter,
    handler: Handler? = null
): Intent? {
    // Below O the plain overload is used. From O on, receivers are registered as exported, with no
    // broadcast permission and the given handler, or null for the default.
    if (AndroidVersion.isBelow(Build.VERSION_CODES.O)) {
        return registerReceiver(receiver, intentFilter)
    }
    return registerReceiver(receiver, intentFilter, null, handler, Context.RECEIVER_EXPORTED)
}

fun withControlPref(controlPref: String, func: () -> Unit) {
    Util.doWithPreference(AppContext.getInstance(), controlPref) { func() }
}

fun enableAlgorithmicDarkening(view: WebView?) {
    // Does nothing for a null view, below Q, or when the WebView does not support the force-dark
    // feature.
    if (view == null || AndroidVersion.isBelow(Build.VERSION_CODES.Q) || !WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        return
    }
    // webkit 1.4.0 has no algorithmic darkening: AUTO darkens the page only where the app's theme is dark.
    WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_AUTO)
}

/**
 * Applies only the darkening setting.
 */
fun configureWebView(view: WebView?) = enableAlgorithmicDarkening(view)
