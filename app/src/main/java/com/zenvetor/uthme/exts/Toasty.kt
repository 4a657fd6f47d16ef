/*
 * Shows a message in one of Toasty's styled variants, and if Toasty throws
 * Resources.NotFoundException while building it, shows the same text for the same duration as a
 * plain Toast instead. Only that exception is caught, so any other failure still reaches the
 * caller.
 */
package com.zenvetor.uthme.exts

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import es.dmoral.toasty.Toasty

//falls back to a plain Toast when Toasty cannot find its resources
fun trySuccess(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    // The duration passes through unchanged to both paths, so Toast.LENGTH_SHORT or
    // Toast.LENGTH_LONG behave the same either way.
    try {
        Toasty.success(context, message, duration).show()
    } catch (e: Resources.NotFoundException) {
        Toast.makeText(context, message, duration).show()
    }
}

fun tryWarning(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    try {
        Toasty.warning(context, message, duration).show()
    } catch (e: Resources.NotFoundException) {
        Toast.makeText(context, message, duration).show()
    }
}

fun tryError(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    try {
        Toasty.error(context, message, duration).show()
    } catch (e: Resources.NotFoundException) {
        Toast.makeText(context, message, duration).show()
    }
}

fun tryConfig(
    context: Context,
    message: CharSequence,
    duration: Int = Toast.LENGTH_SHORT
) {
    try {
        Toasty.error(context, message, duration).show()
    } catch (e: Resources.NotFoundException) {
        Toast.makeText(context, message, duration).show()
    }
}
