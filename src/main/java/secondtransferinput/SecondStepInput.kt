package secondtransferinput

/** The email step's input: which account field the change-info page edits (6: the email). */
class SecondStepInput(val titleProperty: Int)
