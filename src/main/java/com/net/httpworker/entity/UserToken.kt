/*
 * A class with no members, so instances hold no data.
 */
package com.net.httpworker.entity

class UserToken
