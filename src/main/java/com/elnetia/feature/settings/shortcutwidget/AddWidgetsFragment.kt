/*
 * Hosts the add-widgets Compose screen in a fragment and asks the launcher to pin the shortcut
 * widget. Back navigates up the nav graph, home exit routes home and finishes the activity, and
 * the pin action sends a request whose callback broadcast reaches AppWidgetPinnedReceiver.
 */
package com.elnetia.feature.settings.shortcutwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.gift.navigation.Destination
import androidx.navigation.fragment.NavHostFragment
import app.util.Router
import route.RouteFactory
import theme.AppTheme
import ui.AddWidgetsScaffold
import javax.inject.Inject

@AndroidEntryPoint
class AddWidgetsFragment : Hilt_AddWidgetsFragment() {
    @Inject
    lateinit var manager: AppWidgetManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so a recreated
            // view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Home exit routes to the home destination, then finishes the host activity.
                    AddWidgetsScaffold(
                        onNavigationIconClicked = { NavHostFragment.findNavController(this@AddWidgetsFragment).navigateUp() },
                        homeExitAction = {
                            Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
                            requireActivity().finish()
                        },
                        onPinWidget = { requestWidgetPin() },
                    )
                }
            }
        }
    }

    private fun requestWidgetPin() {
        val componentName =
            ComponentName(requireContext(), SportyShortcutAppWidgetProvider::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated requests reuse one PendingIntent.
        val pinnedCallbackIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, AppWidgetPinnedReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        // Pinning needs API 26 and launcher support; otherwise the tap does nothing and no toast
        // appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(componentName, null, pinnedCallbackIntent)
        }
    }
}
