package com.dradevan.app.ui

import androidx.lifecycle.Observer

/**
 * A generic Observer wrapper that delegates to a lambda.
 */
class ObserverWrapper(private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two wrappers are equal when they delegate to the same function
    override fun equals(other: Any?): Boolean =
        other is ObserverWrapper && function == other.function

    /**
     * The hash comes from the delegated function, so wrappers that compare equal also hash alike.
     */
    override fun hashCode(): Int = function.hashCode()
}
