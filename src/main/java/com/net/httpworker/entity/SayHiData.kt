package com.net.httpworker.entity

/**
 * The new anchors that say hi to the user.
 */
class SayHiData
