package transferstate

/**
 * Where the account stands with transfers to friends: [Idle] while a check (BVN, withdrawal PIN, email) is still
 * missing, [Verified] once all are done and transfers can be switched on, [Verifying] while switched on but still
 * in the cool-down until [Verifying.enableTime], [Enabled] once transfers can be sent.
 */
sealed interface VerifyStatus {
    object Idle : VerifyStatus
    object Verified : VerifyStatus
    class Verifying(val enableTime: Long) : VerifyStatus
    object Enabled : VerifyStatus
}
