/*
 * Holds a replaceable story callback; while it is null, StoryRespondCallback's calls to it do
 * nothing.
 */
package app.story

class StoryRequestHolder {

    @JvmField
    var listener: StoryCallback? = null
}
