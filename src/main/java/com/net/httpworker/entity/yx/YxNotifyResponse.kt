/*
 * Declares a memberless class with no fields or functions to use.
 */
package com.net.httpworker.entity.yx

class YxNotifyResponse
