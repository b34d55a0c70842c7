/*
 * Declares an empty class, so instances expose nothing to read.
 */
package com.net.httpworker.entity

class UnLockAdCarouselBean
