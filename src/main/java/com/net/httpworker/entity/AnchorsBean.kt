/*
 * Declares a class with no fields or members.
 */
package com.net.httpworker.entity

class AnchorsBean
