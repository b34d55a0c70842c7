package com.net.httpworker.entity

/**
 * How intimacy with an anchor grows, shown in the chat's intimacy panel.
 */
class IntimacyExplain
