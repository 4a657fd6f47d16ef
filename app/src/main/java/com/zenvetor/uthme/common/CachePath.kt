/*
 * Names cache categories, each constant carrying its path string.
 */
package com.zenvetor.uthme.common

enum class CachePath(val path: String) {
    Background("background"),
    NoCache("no_cache"),
    ShortCache("short_cache"),
    LongCache("long_cache")
}
