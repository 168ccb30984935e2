/*
 * An edit text that, while canCopy is false, keeps copy, cut and, from Android M, share out of the
 * selection menu, and also refuses those ids in onTextContextMenuItem. The action mode callback
 * strips the items each time the menu is prepared, so changing canCopy takes effect on the next
 * selection.
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText
import app.res.values.Defaults

@Suppress("unused")
open class SecureEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Defaults.defStyleAttr
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Built once on first use; shareText is added only on Android M and later.
     */
    private val disableMenuId by lazy { mutableListOf(android.R.id.copy, android.R.id.cut).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            add(android.R.id.shareText)
        }
    }
    }

    var canCopy: Boolean = true

    init {
        customSelectionActionModeCallback =
            object : ActionMode.Callback {
                override fun onPrepareActionMode(
                    mode: ActionMode?,
                    menu: Menu?
                ): Boolean {
                    if (!canCopy) {
                        for (i in disableMenuId) {
                            menu?.removeItem(i)
                        }
                    }
                    // Returning true keeps the action mode shown even after items are removed.
                    return true
                }

                override fun onActionItemClicked(
                    mode: ActionMode?,
                    item: MenuItem?
                ): Boolean {
                    // False leaves the remaining items to the editor's usual handling.
                    return false
                }

                override fun onCreateActionMode(
                    mode: ActionMode?,
                    menu: Menu?
                ): Boolean {
                    return true
                }

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // This second check refuses the ids even when they arrive without the menu, such as from
        // keyboard shortcuts.
        return if (!this.canCopy && this.disableMenuId.contains(id)) {
            false
        } else {
            super.onTextContextMenuItem(id)
        }
    }
}
