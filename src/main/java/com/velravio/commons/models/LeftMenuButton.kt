package com.velravio.commons.models

/** The size of a games menu row's icon (dimension resources). */
data class MenuIconSize(val width: Int, val height: Int)

/**
 * A row of a games menu: its group, text, icon and the action of a tap; a toggle row also has its
 * starting state, its on/off colours and what a change does; popup 1 asks before switching on.
 */
class LeftMenuButton(
    val groupid: Int,
    val id: String,
    val img: Int,
    val iconSize: MenuIconSize?,
    val action: () -> Unit,
    val isToggle: Boolean?,
    val toggleDefaultValue: Boolean?,
    val toggleOnColor: Int?,
    val toggleOffColor: Int?,
    val onToggleClick: ((Boolean) -> Unit)?,
    val popup: Int = 0,
) {
    val name: String get() = id
    val icon: Int get() = img
    val onClick: () -> Unit get() = action
    val onStateChange: ((Boolean) -> Unit)? get() = onToggleClick
    var toggleState: Boolean? = toggleDefaultValue
}
