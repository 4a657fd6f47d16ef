/*
 * Holds one fragment-scoped value through a property delegate and drops it as the fragment's view
 * goes away. Construction registers a fragment lifecycle observer. In onCreate, that observer
 * watches viewLifecycleOwnerLiveData and attaches a second observer to each view lifecycle. That
 * second observer detaches listeners from known types (dialogs, builders, the adapter, menu items)
 * and releases the reference. Assign the value after the view is created and read it only while
 * the view exists, or getValue throws.
 */
package com.zenvetor.uthme.common

import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value holder that automatically clears the
 * reference that can be used in fragments.
 *
 * Overriding the getValue and setValue operators
 * allow this to be used as a property delegate.
 */
class AutoClearedValue<T>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {

    /**
     * Backing slot that is shared by the delegate accessors and both lifecycle callbacks; null
     * means nothing is held.
     */
    private var _value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val viewLifecycleOwnerLiveData = fragment.viewLifecycleOwnerLiveData
                // Fires once per view creation with a new owner, and with null when the view is
                // torn down; the safe call skips the null emission.
                viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onPause(owner: LifecycleOwner) {
                            (_value as? AlertDialog.Builder)?.apply {
                                setOnItemSelectedListener(null)
                                setOnCancelListener(null)
                                setOnDismissListener(null)
                            }
                            (_value as? AlertDialog)?.apply {
                                setOnCancelListener(null)
                                setOnDismissListener(null)
                                if (this.isShowing) {
                                    dismiss()
                                }
                                // Only a dialog is released at pause, so reading it afterwards
                                // throws until it is assigned again; a builder is kept until
                                // onDestroy.
                                _value = null
                            }
                            super.onPause(owner)
                        }

                        override fun onDestroy(owner: LifecycleOwner) {
                            (_value as? CustomFlexibleAdapter)?.apply {
                                clearListeners()
                                clear()
                            }
                            (_value as? AlertDialog.Builder)?.apply {
                                setOnCancelListener(null)
                                setOnDismissListener(null)
                                setOnItemSelectedListener(null)

                            }
                            (_value as? AlertDialog)?.apply {
                                setOnCancelListener(null)
                                setOnDismissListener(null)
                                if (this.isShowing) {
                                    dismiss()
                                }
                            }
                            (_value as? MenuItem)?.apply {
                                setOnActionExpandListener(null)
                                (actionView as? SearchView)?.setOnQueryTextListener(null)
                            }
                            // Clears whatever type is held, including types not matched above, so
                            // every view lifetime starts empty.
                            _value = null
                        }
                    })
                }
            }
        })
    }

    /**
     * Reads made before the first assignment, or after a pause or destroy has cleared the value,
     * throw IllegalStateException.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return _value
            ?: throw
            IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        _value = value
    }
}

/**
 *  Creates an [AutoClearedValue] associated with this fragment.
 */
fun <T> Fragment.autoCleared() = AutoClearedValue<T>(this)
