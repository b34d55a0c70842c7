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
}
