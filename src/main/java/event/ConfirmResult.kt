package event

/** The user's answer to whether the payment in the other app was completed. */
enum class ConfirmResult { CONFIRMED, CANCELLED, CONTACT }
