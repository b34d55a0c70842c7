/*
 * Each invocation returns a new, empty HashMap from String keys to Int.
 */
package com.cb.call

import java.util.HashMap

internal val heartCheckErrorMapFactory = { HashMap<String, Int>() }
