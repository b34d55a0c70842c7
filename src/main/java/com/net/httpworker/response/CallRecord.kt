package com.net.httpworker.response

/**
 * A call of the call history.
 */
class CallRecord
