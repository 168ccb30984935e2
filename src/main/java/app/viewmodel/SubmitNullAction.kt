/*
 * Wraps a no-argument action that launches the launcher from WithdrawMomoFragment.finishLauncherOf
 * for the held fragment with a null input.
 */
package app.viewmodel

class SubmitNullAction(
    private val withdrawMomoFragment: WithdrawMomoFragment
) : () -> Unit {
    override fun invoke(): Unit = submitNull(withdrawMomoFragment)

    private fun submitNull(target: WithdrawMomoFragment) {
        WithdrawMomoFragment.finishLauncherOf(target).launch(null)
    }
}
