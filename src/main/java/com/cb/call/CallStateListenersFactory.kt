package com.cb.call

/**
 * Each call returns a new, empty mutable list of listeners.
 */
internal val callstateListenersFactory = { mutableListOf<CallStateImpl>() }
