package surveyweb

/** Whether the survey web page is on screen (Visible) or has closed itself (Gone). */
enum class SurveyVisibilityState { Visible, Gone }
