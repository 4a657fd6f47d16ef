/*
 * Slides a bottom navigation bar back to its resting position over 150 milliseconds.
 */
package com.zenvetor.uthme.exts

import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.expand() {
    this.clearAnimation()
    this.animate().translationY(
        0F
    ).setDuration(150)
}
