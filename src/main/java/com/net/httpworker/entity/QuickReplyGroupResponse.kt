/*
 * Declares an empty class, with nothing to read or set.
 */
package com.net.httpworker.entity

class QuickReplyGroupResponse
