package com.elnetia.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Where a row stands in its group. */
enum class ItemPosition { Top, Middle, Bottom, Single }

/** One row of the profile: its title and value; a tap on an enabled row runs [onClick]. */
@Composable
fun ProfileItem(title: String, value: String, enabled: Boolean, valid: Boolean, position: ItemPosition, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(16.dp)) {
        Text(title, Modifier.weight(1f))
        Text(if (valid) value else "$value (not verified)")
    }
}

/** The person's avatar and nickname; a tap edits them. */
@Composable
fun MySocialSection(onClick: () -> Unit, name: String, avatar: String?) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(name)
    }
}

/** The person's NIN as shown; a tap edits it. */
@Composable
fun ProfileNinSection(avatar: String?, onClick: () -> Unit) {
    ProfileItem(title = "NIN", value = avatar.orEmpty(), enabled = true, valid = true, position = ItemPosition.Single, onClick = onClick)
}
