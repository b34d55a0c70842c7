package intent

/** What the match tab asks its presenter for: Initial loads the match types. */
sealed class MatchIntent {
    object Initial : MatchIntent()
}
