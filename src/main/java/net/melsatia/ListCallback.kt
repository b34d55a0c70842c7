package net.melsatia

interface ListCallback {
    /**
     * The list may be null, and its element type is unchecked.
     */
    fun onLoaded(danmuList: ArrayList<*>?)
}
