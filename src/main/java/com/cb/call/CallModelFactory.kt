/*
 * Each invocation builds a new CallModel, passing null to its constructor.
 */
package com.cb.call

import com.cb.http.model.CallModel

internal val callModelInit = { CallModel(null) }
