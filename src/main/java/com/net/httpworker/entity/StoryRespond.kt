package com.net.httpworker.entity

/**
 * The server's reply to a story answer: whether the story has ended.
 */
data class StoryRespond(
    val isFinish: Boolean,
)
