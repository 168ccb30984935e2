/*
 * Groups exactly three option states, each with its own selection flag.
 */
package app.velrovio

data class VelroVioSettingUiState(
    val first: VelroVioOptionUiState,
    val second: VelroVioOptionUiState,
    val third: VelroVioOptionUiState
)
