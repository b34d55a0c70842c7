/*
 * An empty class, so each instance holds nothing to read.
 */
package com.net.httpworker.entity.account

class PhoneAreaCodeResponse
