package format

/**
 * The texts of a live match's row: its clock and its score.
 */
class MatchFormatter {

    /** The minutes played ("31'") while the clock runs; before and after it, the match status. */
    fun formatMatchTime(playedSeconds: String?, period: String?, remainingTimeInPeriod: String?, matchStatus: String?): String {
        val seconds = playedSeconds?.toLongOrNull() ?: return matchStatus.orEmpty()
        return "${seconds / 60}'"
    }

    /**
     * The score's numbers, home then away for each part: the set score ("2:1"), then each game score, then the
     * point score.
     */
    fun getScoreList(setScore: String?, gameScore: List<String>?, pointScore: String?): List<String> {
        return (listOfNotNull(setScore) + gameScore.orEmpty() + listOfNotNull(pointScore))
            .filter { it.contains(":") }
            .flatMap { it.split(":").map(String::trim) }
    }
}
