package com.zenvetor.uthme.exts

import java.text.Normalizer

/*------------------------Function that searches the String for occurrences of a regex pattern----*/
internal fun String.findAllRegex(pattern: String): Sequence<MatchResult> {
    // The pattern is compiled on every call; an invalid pattern throws, and matches are found
    // lazily.
    return pattern.toRegex().findAll(this)
}

/*------------------------Function that removes diacritics from String by performing
             unicode normalization to decompose combined graphemes into the combination
             of simple ones. The Ύ, for example, will be decomposed to Υ ◌́. The extraneous
             acute accent and other diacritics are then removed using a regex--------------*/
internal fun String.noDiacritics(): String {
    // The result stays decomposed and every \p{M} mark is dropped, accents or not.
    return Normalizer
        .normalize(this, Normalizer.Form.NFD)
        .replace("\\p{M}".toRegex(), "")
}
