/*
 * Declares an empty class, giving objects that hold no values.
 */
package com.net.httpworker.entity.checkin

class CheckIn
