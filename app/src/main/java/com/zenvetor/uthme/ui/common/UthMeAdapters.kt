/*
 * Data binding adapters that set a view's visibility, enabled state or text from a
 * ProcessTripleState, a Boolean or an Institute. Each is a static function that generated binding
 * code calls for the matching layout attribute. They share no state.
 */
package com.zenvetor.uthme.ui.common

import android.view.View
import androidx.databinding.BindingAdapter
import com.google.android.material.textview.MaterialTextView
import com.zenvetor.uthme.vo.Institute

object UthMeAdapters {

    @BindingAdapter("visibleInProgress")
    @JvmStatic
    fun visibleInProgress(view: View, value: ProcessTripleState) {
        // Every state except Uncompleted shows the view. Uncompleted hides it with GONE, so it
        // takes no layout space.
        view.visibility = if (value != ProcessTripleState.Uncompleted) View.VISIBLE else View.GONE
    }

    @BindingAdapter("invisibleInProgress")
    @JvmStatic
    fun invisibleInProgress(view: View, value: ProcessTripleState) {
        // This is the mirror of visibleInProgress: only Uncompleted shows the view.
        view.visibility = if (value == ProcessTripleState.Uncompleted) View.VISIBLE else View.GONE
    }

    @BindingAdapter("inverseBooleanVisibility")
    @JvmStatic
    fun inverseBooleanVisibility(view: View, value: Boolean) {
        view.visibility = if (!value) View.VISIBLE else View.GONE
    }

    @BindingAdapter("enabledInProgress")
    @JvmStatic
    fun enabledInProgress(view: View, value: ProcessTripleState) {
        // Only InProgress enables the view. Every other state disables it.
        view.isEnabled = value == ProcessTripleState.InProgress
    }

    @BindingAdapter("forwardBooleanEnabled")
    @JvmStatic
    fun forwardBooleanEnabled(view: View, value: Boolean) {
        view.isEnabled = value
    }

    @BindingAdapter("textFromLiveData")
    @JvmStatic
    fun textFromLiveData(view: View, value: Any?) {
        // Any other value, whether null, not an Institute, or on a view that is not a
        // MaterialTextView, is ignored and the current text stays.
        if (value != null && view is MaterialTextView && value is Institute) view.text = value.name
    }

}
