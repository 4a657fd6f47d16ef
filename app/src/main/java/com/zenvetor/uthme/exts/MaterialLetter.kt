/*
 * Styles a grade badge: it starts with a neutral background and white text, then parses the grade.
 * Numbers of 5 or more turn green and lower ones red, keeping the original text. One literal word
 * grade turns green as a two-letter abbreviation, and anything else shows a dark gray dash.
 */
package com.zenvetor.uthme.exts

import androidx.core.content.ContextCompat
import com.zenvetor.materialletter.MaterialLetter
import com.zenvetor.uthme.R

fun MaterialLetter.setupWithString(grade: String) {
    this.drawableColor = ContextCompat
        .getColor(context, R.color.view_background)
    // Commas become dots so "6,5" parses as 6.5. toFloatOrNull also accepts "NaN" and "Infinity",
    // which the next check catches.
    val floatedGrade: Float? = grade.replace(",",".").toFloatOrNull()
    this.setTextColor(ContextCompat.getColor(context, R.color.whiteTextColor))
    if (floatedGrade != null) {

        if (floatedGrade.isNaN() || floatedGrade.isInfinite()) {
            this.setMaterialText("-")
            this.setTextColor(ContextCompat.getColor(context, R.color.darkGray))
            this.drawableColor = ContextCompat.getColor(context, R.color.view_background)
        } else if (floatedGrade >= 5) {
            this.drawableColor = ContextCompat.getColor(context, R.color.green)
            this.setMaterialText(grade)
        } else {
            this.drawableColor = ContextCompat.getColor(context, R.color.red)
            this.setMaterialText(grade)
        }
    } else {
        if (grade == "ΕΠΙΤ") {
            this.setMaterialText("ΕΠ")
            this.drawableColor = ContextCompat.getColor(context, R.color.green)
        } else {
            this.setMaterialText("-")
            this.setTextColor(ContextCompat.getColor(context, R.color.darkGray))
            this.drawableColor = ContextCompat.getColor(context, R.color.view_background)
        }
    }
}
