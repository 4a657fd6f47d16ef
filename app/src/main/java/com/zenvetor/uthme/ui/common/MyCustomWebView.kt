/*
 * WebView built on the application context instead of the one passed in, with a transparent
 * background so the layout behind shows through.
 */
package com.zenvetor.uthme.ui.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView

class MyCustomWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context.applicationContext, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

}
