/*
 * Wraps a progress amount as a Float, carried inside Result.Progress.
 */
package com.belvinex.shared.result

data class ProgressResult(val progress: Float)
