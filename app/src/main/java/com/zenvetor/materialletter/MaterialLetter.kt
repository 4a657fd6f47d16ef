/*
 * A text view that shows a short string, such as a few letters or initials, centred on a round
 * background tinted with a chosen colour. The constructor loads the round drawable and then
 * assigns drawableColor, either from the shape_color attribute or from the default colour. The
 * drawableColor setter multiplies the drawable by that colour and installs it again as the
 * background. The text setters can cut the text to a prefix or to word initials and, if asked,
 * pick a colour by hashing text into the material_colors array.
 */
package com.zenvetor.materialletter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class MaterialLetter : AppCompatTextView {

    /**
     * Stays null until the constructor body loads it, so any tint set before then has nothing to
     * apply to.
     */
    private var backgroundDrawable: Drawable? = null

    var drawableColor: Int = ContextCompat.getColor(context, R.color.color1)
        set(value) {
            backgroundDrawable?.colorFilter =
                PorterDuffColorFilter(value, PorterDuff.Mode.MULTIPLY)
            field = value
            background = backgroundDrawable
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Must run before drawableColor is assigned below, because the setter tints this drawable
        // and installs it as the background.
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.round_background)
        textAlignment = View.TEXT_ALIGNMENT_CENTER

        val array = context.obtainStyledAttributes(attrs, R.styleable.MaterialLetter, 0, 0)
        // Only an explicit shape_color replaces the default colour, so the getInt fallback is
        // never used. Either colour is assigned, which sets the round background.
        drawableColor = if (array.hasValue(R.styleable.MaterialLetter_shape_color)) {
            array.getInt(
                R.styleable.MaterialLetter_shape_color,
                0x55098E26
            )
        } else drawableColor
        array.recycle()
    }

    fun setMaterialText(text: CharSequence, charLength: Int = -1, autoColor: Boolean = false) {
        if (charLength != -1) {
            // charLength must lie within 0..text.length or subSequence throws; -1 keeps the whole
            // text.
            setText(text.subSequence(0, charLength))
        } else {
            setText(text)
        }

        if (autoColor) {
            // Colours by the text as trimmed and shown, not by the text passed in.
            setAutoColor(getText())
        }
    }

    fun setAutoColor(text:CharSequence) {
        val abs = Math.abs(text.hashCode())
        val intArray = context.resources.getIntArray(R.array.material_colors)
        // The index is hash % size: a hash of 7 with 5 colours gives entry 2.
        drawableColor = intArray[abs % intArray.size]
    }

    fun setMaterialTextInitials(text: CharSequence, charLength: Int = -1, autoColor: Boolean = false) {
        if (charLength != -1) {
            var index = 0
            var initials = ""
            // charLength counts words visited, not initials kept: a word with no letters uses a
            // slot but adds nothing, so "ab 12 cd" with charLength 2 gives "a".
            for (word in text.split(' ', '-', '.')) {
                if (index >= charLength) {
                    break
                }
                val newWord = word.filter { letter -> letter.isLetter() }
                if (newWord.isNotEmpty()) {
                    initials += newWord[0]
                }
                index++
            }
            setText(initials)
        } else {
            setText(text)
        }

        if (autoColor) {
            // Unlike setMaterialText, this colours by the full input, so the same input gets the
            // same colour whatever charLength is.
            setAutoColor(text)
        }
    }
}
