package com.net.httpworker.entity

/**
 * A language of the home feed's filter.
 */
class CountryBean
