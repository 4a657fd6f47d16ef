package com.zenvetor.uthme.exts

import androidx.navigation.NavController

/**
 * Data class containing the [controller] of the selected graph and the [graphResourceId] of
 * its navigation graph resource.
 */
data class SelectedGraph(val controller: NavController, val graphResourceId: Int)
