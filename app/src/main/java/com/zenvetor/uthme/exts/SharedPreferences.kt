/*
 * Keeps two separate preference stores: a plain private file and an EncryptedSharedPreferences
 * file, each reached through typed get, set and remove extensions on Context. Every accessor
 * reopens its store through one of the two factory functions, so no instance is cached between
 * calls. Writes use apply(), which updates the in-memory copy at once and saves to disk in the
 * background; a later read sees the value, but a process kill right after can lose it. Because the
 * stores are separate files, a key written through one set of accessors cannot be read through the
 * other.
 */
package com.zenvetor.uthme.exts

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/*--------------------Creates and returns a reference to the app's shared preferences-------------*/
internal fun getSharedPreferences(context: Context): SharedPreferences {
    // MODE_PRIVATE limits the file to this app. Every plain accessor uses this name, so changing
    // it leaves earlier values unreachable.
    return context.getSharedPreferences("uthme_preferences", Context.MODE_PRIVATE)
}

/*----------------------Creates and returns a reference to the app's encrypted preferences---------*/
internal fun getEncryptedSharedPreferences(context: Context): SharedPreferences {
    // Built on every call. The builder reuses the key already held under its default alias, so
    // values written earlier can still be decrypted.
    val masterKey: MasterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    // Key names use deterministic AES256_SIV, so the same identifier always maps to the same
    // stored entry and lookups can find it. Values use AES256_GCM.
    return EncryptedSharedPreferences.create(
        context,
        "uthme_preferences_encrypted",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

/*--------------------Functions for setting & retrieving preferences' data------------------------*/
@SuppressLint("ApplySharedPref")
internal fun Context.getPrefBoolean(identifier: String, defaultValue: Boolean): Boolean {
    return getSharedPreferences(this).getBoolean(identifier, defaultValue)
}

@SuppressLint("ApplySharedPref")
internal fun Context.setPrefBoolean(identifier: String, value: Boolean) {
    getSharedPreferences(this).edit()
        .putBoolean(identifier, value)
        .apply()
}

@SuppressLint("ApplySharedPref")
internal fun Context.getPrefInt(identifier: String, defaultValue: Int): Int {
    return getSharedPreferences(this).getInt(identifier, defaultValue)
}

@SuppressLint("ApplySharedPref")
internal fun Context.setPrefInt(identifier: String, value: Int) {
    getSharedPreferences(this).edit()
        .putInt(identifier, value)
        .apply()
}

@SuppressLint("ApplySharedPref")
internal fun Context.getPrefString(identifier: String, defaultValue: String): String {
    // A missing key returns the non-null defaultValue, so the !! holds in that case. A key saved
    // with a different type makes getString throw ClassCastException.
    return getSharedPreferences(this).getString(identifier, defaultValue)!!
}

@SuppressLint("ApplySharedPref")
internal fun Context.setPrefString(identifier: String, value: String) {
    getSharedPreferences(this).edit()
        .putString(identifier, value)
        .apply()
}

@SuppressLint("ApplySharedPref")
internal fun Context.removePrefString(vararg identifiers: String) {
    getSharedPreferences(this).edit()
        .apply {
            // All listed keys are removed in one edit and saved together by a single apply.
            // Passing no identifiers saves an empty edit.
            identifiers.forEach { remove(it) }
        }
        .apply()
}

/*----------Functions for setting & retrieving encrypted preferences' data------------------------*/
@SuppressLint("ApplySharedPref")
internal fun Context.getEncryptedPrefString(identifier: String, defaultValue: String): String {
    // This path rebuilds the master key and the encrypted store before each lookup, so it costs
    // more than the plain accessors.
    return getEncryptedSharedPreferences(this).getString(identifier, defaultValue)!!
}

@SuppressLint("ApplySharedPref")
internal fun Context.setEncryptedPrefString(identifier: String, value: String) {
    getEncryptedSharedPreferences(this).edit()
        .putString(identifier, value)
        .apply()
}

@SuppressLint("ApplySharedPref")
internal fun Context.getEncryptedPrefBoolean(identifier: String, defaultValue: Boolean): Boolean {
    return getEncryptedSharedPreferences(this).getBoolean(identifier, defaultValue)
}

@SuppressLint("ApplySharedPref")
internal fun Context.setEncryptedPrefBoolean(identifier: String, value: Boolean) {
    getEncryptedSharedPreferences(this).edit()
        .putBoolean(identifier, value)
        .apply()
}

@SuppressLint("ApplySharedPref")
internal fun Context.getEncryptedPrefInt(identifier: String, defaultValue: Int): Int {
    return getEncryptedSharedPreferences(this).getInt(identifier, defaultValue)
}

@SuppressLint("ApplySharedPref")
internal fun Context.setEncryptedPrefInt(identifier: String, value: Int) {
    getEncryptedSharedPreferences(this).edit()
        .putInt(identifier, value)
        .apply()
}

@SuppressLint("ApplySharedPref")
internal fun Context.removeEncryptedPrefString(vararg identifiers: String) {
    getEncryptedSharedPreferences(this).edit()
        .apply {
            identifiers.forEach { remove(it) }
        }
        .apply()
}
