/*
 * Pairs one VelroVioOption with whether the UI shows it as selected.
 */
package app.velrovio

import com.elnetia.android.transaction.domain.model.VelroVioOption

data class VelroVioOptionUiState(
    val velroVioOption: VelroVioOption,
    val isSelected: Boolean
)
