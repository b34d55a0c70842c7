package app.tracking

/**
 * Remembers the section ("club") the user entered last, so that later events, such as a top-up,
 * report it as their root.
 */
object ClubTracker {
    @JvmStatic
    var pathPoint: PathPoint? = null

    /** Starts a new path at club. */
    @JvmStatic
    fun record(club: String) {
        pathPoint = PathPoint(club, mutableListOf(club))
    }

    /** The key page of the path the user stands on (e.g. "anchor_list" on the home feed). */
    @JvmStatic
    var currentKeyPath: String? = null

    /** Adds a page the user was shown to the current path. */
    @JvmStatic
    fun trackPageView(page: String) {
        pathPoint?.path?.add(page)
    }
}
