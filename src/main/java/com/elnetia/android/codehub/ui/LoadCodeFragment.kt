/*
 * The Code Hub's load tab: a field for a booking code and a button that loads it onto the bet slip
 * through loadCode and this fragment's own BookingViewModel.
 */
package com.elnetia.android.codehub.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import booking.BookingViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.social.presentation.SocialNetworkDialogHelper.createComposeView

/** The Code Hub's load tab: a typed booking code loaded onto the bet slip. */
class LoadCodeFragment : Fragment() {
    private val booking: BookingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView(requireContext()) {
            // Held with remember only, so the typed code is lost when the view is created again,
            // e.g. on rotation.
            var code by remember { mutableStateOf("") }
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                // Trimmed on each change, so a space at either end is dropped at once; e.g.
                // pasting " AB12 " leaves "AB12", while inner spaces stay.
                OutlinedTextField(code, { code = it.trim() }, Modifier.fillMaxWidth())
                // Disabled while the field is empty, so loadCode never gets a blank code; each tap
                // adds another observer through loadCode.
                Button(onClick = { loadCode(booking, code) }, enabled = code.isNotEmpty(), modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.page_code_hub__load_code))
                }
            }
        }
}
