/*
 * Small helpers used across the app: byte-level conversions and hex formatting,
 * Track-to-TrackModel mapping, building and animating views, reading nullable cursor columns, date
 * checks, and RxJava scheduler shortcuts. The functions share no state and can be called in any
 * order. Pixel sizes come from the system display density, not from a Context. The two animations
 * change the view's layoutParams.height on each frame and call requestLayout, so the parent redoes
 * layout as the height changes.
 */
package app.helpers

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.model.track.TrackModel
import com.alrorio.author.connect.views.frags.tab.tracking.data.Track

import org.joda.time.DateTime

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.experimental.and
import kotlin.math.min

/**
 * Low byte comes first: 0x1234 gives [0x34, 0x12].
 */
fun shortToBytesLE(short: Short): ByteArray {
    val buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
    buffer.putShort(short)
    return buffer.array()
}

fun ByteArray.bytesToHexString(): String {
    // HexByteFormatter already puts a space before each byte, and joinToString adds another
    // between bytes, so [0x0a, 0xff] becomes " 0a  ff".
    return this.joinToString(" ", transform = HexByteFormatter)
}

/**
 * A null finishTime or lastModified is filled with the time of conversion, so converting the same
 * Track twice can give different values.
 */
fun Track.toTrackModel(): TrackModel =
    TrackModel(
        id = this.id,
        trackStatus = this.trackStatus,
        startTime = this.startTime,
        finishTime = this.finishTime ?: DateTime.now(),
        trackCoordinatesMetadata = this.trackCoordinatesMetadata,
        name = this.name,
        duration = this.duration,
        distance = this.distance,
        averageSpeed = this.averageSpeed,
        favourite = this.favourite,
        preview = this.preview,
        lastModified = this.lastModified ?: DateTime.now(),
        coordinates = coordinates
    )

fun dpToPx(dp: Int): Int {
    // The result is truncated toward zero: 3 dp at density 2.625 is 7.875 px, which becomes 7.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * The divider gets RelativeLayout.LayoutParams, so its rules only apply when the receiver is a
 * RelativeLayout; the default sizes are worked out again on every call.
 */
fun ViewGroup.addDivider(context: Context,
                         @IdRes id: Int,
                         @IdRes underId: Int?,
                         topMargin: Int = dpToPx(8),
                         bottomMargin: Int = dpToPx(8),
                         leftMargin: Int = dpToPx(16),
                         height: Int = dpToPx(1)) {
    val dividerLayoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, height).also { params ->
        params.setMargins(leftMargin, topMargin, 0, bottomMargin)
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        // With a null underId no BELOW rule is added, so the divider sits at the top of the
        // parent.
        underId?.let { params.addRule(RelativeLayout.BELOW, it) }
    }
    View(context).apply {
        layoutParams = dividerLayoutParams
        setId(id)
        setBackgroundColor(Color.parseColor("#1A000000"))
    }.also { divider ->
        addView(divider)
    }
}

fun LinearLayout.addTableHeader(@IdRes id: Int, textProducer: () -> String) {
    // textProducer is called once, when the view is created, so later changes to its source do not
    // update the header.
    val headerView = AppCompatTextView(
        ContextThemeWrapper(
            context,
            R.style.TableSectionHeaderTextViewStyle
        ), null, R.style.TableHeaderTextViewStyle
    ).apply {
        text = textProducer()
        setId(id)
    }
    addView(headerView)
}

fun EditText.setOnAfterTextChanged(afterTextChanged: (String) -> Unit){
    addTextChangedListener(object : TextWatcher {
        // The Editable is turned into a String before the callback runs; a null Editable would
        // arrive as the text "null".
        override fun afterTextChanged(p0: Editable?) {
            afterTextChanged(p0.toString())
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
    })
}

/**
 * The view collapses from its current measuredHeight to nothing. The duration is the height in dp
 * times durationFactor: 300 px at density 2 is 150 dp, which gives 750 ms.
 */
fun View.animateHide(durationFactor: Int = 5) {
    val initialHeight = measuredHeight
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            // On the last frame the view is set to GONE instead of height 0; layoutParams.height
            // keeps the value from the frame before.
            if (interpolatedTime == 1f) {
                visibility = View.GONE
            } else {
                layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean = true
    }
    // A view that has not been measured has height 0, so the animation has zero duration.
    val durationCoefficient = initialHeight / context.resources.displayMetrics.density
    animation.duration = (durationCoefficient.toLong() * durationFactor)
    startAnimation(animation)
}

fun View.animateShow(durationFactor: Int = 5) {
    // Measuring at exactly the parent's width with no height limit gives the full content height
    // before the view becomes visible. The parent must be a View.
    val containerView = parent as View
    measure(
        View.MeasureSpec.makeMeasureSpec(containerView.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val initialHeight = measuredHeight
    setVisibility(View.VISIBLE)
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            layoutParams.height =
                if (interpolatedTime == 1f) LinearLayout.LayoutParams.WRAP_CONTENT else (initialHeight * interpolatedTime).toInt()
            requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }
    val durationCoefficient = initialHeight / context.resources.displayMetrics.density
    animation.setDuration((durationCoefficient.toLong() * durationFactor))
    startAnimation(animation)
}

/**
 * The search ignores case, and overlapping matches count because the search moves on by one:
 * "aaa".findAllOccurrences("aa") gives [0, 1]. An empty word gives an empty list.
 */
fun String.findAllOccurrences(word: String): List<Int> {
    val occurrences: MutableList<Int> = mutableListOf()

    val mString = this.lowercase(Locale.ROOT)
    val subString = word.lowercase(Locale.ROOT)
    if (subString.isEmpty()) return occurrences
    var index = 0

    while (index != -1) {
        index = mString.indexOf(subString, index)
        if (index != -1) {
            occurrences.add(index)
            index += 1
        }
    }

    return occurrences
}

fun Cursor.getStringByColumn(columnName: String): String =
    getString(this.getColumnIndex(columnName))

fun Cursor.getIntOrNull(columnName: String): Int? =
    getIntOrNullAt(this.getColumnIndex(columnName))

/**
 * isNull is checked first so that an SQL NULL comes back as null, not as whatever getInt returns
 * for it.
 */
fun Cursor.getIntOrNullAt(index: Int): Int? =
    if (isNull(index)) null else getInt(index)

fun Cursor.getShortOrNullAt(index: Int): Short? =
    if (isNull(index)) null else getShort(index)

fun Cursor.getLongOrNullAt(index: Int): Long? =
    if (isNull(index)) null else getLong(index)

/**
 * Masking with 0xFF before the shift keeps sign bits out: 0xAB (-85) gives 0x0A, not 0xFA.
 */
fun Byte.highNibble(): Byte = ((this.toInt() and 0xFF) ushr 4).toByte()

/**
 * 0xAB gives 0x0B.
 */
fun Byte.lowNibble(): Byte = this and 0x0F.toByte()

/**
 * The width is a share of the full screen width from the system metrics: 80 on a 1080 px screen
 * gives 864 px. Nothing happens while the dialog or its window is null.
 */
fun DialogFragment.setWidthPercent(percentage: Int) {
    val percent = percentage.toFloat() / 100
    val dm: DisplayMetrics = Resources.getSystem().displayMetrics
    val rect: Rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
    val percentWidth: Float = rect.width() * percent
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun <T> io.reactivex.Single<T>.subscribeOnIo(): io.reactivex.Single<T> = subscribeOn(io.reactivex.schedulers.Schedulers.io())

fun <T> io.reactivex.Single<T>.observeOnMain(): io.reactivex.Single<T> {
    return observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

// Shifts the time by the default time zone's raw offset
fun Date.toLocalMillis(): Long {
    // getRawOffset leaves out daylight saving time.
    return this.time + TimeZone.getDefault().rawOffset
}

/**
 * A date is yesterday when adding one day puts it on today.
 */
fun Date.isYesterday() = DateUtils.isToday(this.time + DateUtils.DAY_IN_MILLIS)

fun Date.isDateToday(): Boolean = DateUtils.isToday(this.time)

fun Date?.orNow(): Date = this ?: Date()

// Splits the array into chunks of at most [step] bytes
fun ByteArray.splitBytes(step: Int): ArrayList<ByteArray> {
    val retList = ArrayList<ByteArray>()
    if (step > 0) {
        // A range over an empty array is empty, so an empty list comes back. Five bytes with step
        // 2 give [0,1], [2,3] and [4]. The step > 0 guard is needed because a non-positive step
        // would throw.
        for (i in 0..this.size - 1 step step) {
            retList.add(this.copyOfRange(i, min(i + step, this.size)))
        }
    }
    return retList
}

/**
 * The value is truncated toward zero and the minus sign is not counted: -12.7 becomes "-12", which
 * gives 2, and 0.5 gives 1.
 */
fun Double.countIntegerDigits() = this.toInt().toString().count { it.isDigit() }

fun String.filterDigits(): String = this.filter { it.isDigit() }.trim()
