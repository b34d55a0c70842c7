package com.net.httpworker.entity

/**
 * One step of a scripted chat story: the anchor's question and the answers the user may pick.
 */
class StoryScript {
    var id: String? = null
    var message_id: String? = null
    var stay_question: String? = null
    var stay_options: List<Options>? = null
    var finished: Boolean = false

    /** One answer the user may pick. */
    class Options
}
