/*
 * Declares a class with no members, so instances carry no data.
 */
package com.net.httpworker.entity

class LocationBean
