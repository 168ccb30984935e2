package thirdtransferinput

/** The withdrawal PIN step's input: its request code (1100 sets the PIN up, others ask for it to withdraw). */
class ThirdStepInput(val requestCode: Int)
