package com.net.httpworker.entity.common

/**
 * The first-charge gift package offered on the main pages.
 */
class MainGiftPackage
