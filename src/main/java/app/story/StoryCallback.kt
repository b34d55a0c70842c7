/*
 * Outcome callback for a story request; success returns the anchor and story ids.
 */
package app.story

/**
 * @ClassName StoryCallback
 */
interface StoryCallback {

    fun onSuccess(anchorNrcnId: String,storyId: String)
    fun onFailure()
}
