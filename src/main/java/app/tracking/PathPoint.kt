/*
 * Holds a start string and a mutable list of path strings.
 */
package app.tracking

data class PathPoint(val start: String, val path: MutableList<String>)
