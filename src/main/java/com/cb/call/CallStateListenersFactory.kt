/*
 * Each invocation returns a new, empty mutable list of CallStateListener.
 */
package com.cb.call

import callbase.CallStateListener

internal val callstateListenersFactory = { mutableListOf<CallStateListener>() }
