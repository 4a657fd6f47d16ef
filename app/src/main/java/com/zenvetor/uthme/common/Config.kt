/*
 * Holds the network timeout value 120 as a Long.
 */
package com.zenvetor.uthme.common

class Config {
    val networkTimeout = 120L
}
