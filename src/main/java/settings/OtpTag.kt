package settings

/** The part of the settings page a link opens. */
enum class OtpTag { OTP }
