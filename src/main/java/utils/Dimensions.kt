package utils

/** This many density-independent pixels in screen pixels. */
fun Int.dpToPx(): Int = app.helpers.dpToPx(this)
