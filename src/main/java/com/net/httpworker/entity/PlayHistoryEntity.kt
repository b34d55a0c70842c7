/*
 * A memberless class; each instance is an object without state.
 */
package com.net.httpworker.entity

class PlayHistoryEntity
