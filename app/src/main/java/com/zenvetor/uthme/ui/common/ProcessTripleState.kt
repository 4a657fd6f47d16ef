/*
 * Three-way progress state: Completed, InProgress or Uncompleted.
 */
package com.zenvetor.uthme.ui.common

enum class ProcessTripleState {
    Completed,
    InProgress,
    Uncompleted
}
