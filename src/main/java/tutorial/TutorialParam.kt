package tutorial

/** One tutorial page: its picture (named by [image]) and the hint under it. */
data class TutorialParam(val image: String, val description: String)
