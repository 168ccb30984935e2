/*
 * Steps through the tutorial pages using a saved page index. Each page shows a blue picture box
 * described by its image name, the hint in white and one button. The button either advances the
 * index or, on the last page, calls onFinished. The index is the only state here; the caller owns
 * the list.
 */
package tutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Shows the tutorial pages one after another: the page's picture (a placeholder named by its
 * image) and hint, with Next; the last page's Got it calls [onFinished].
 */
@Composable
fun TutorialNavigation(tutorials: List<TutorialParam>, onFinished: () -> Unit) {
    // rememberSaveable keeps the index across recreation such as rotation, so the user stays on
    // the same page.
    var page by rememberSaveable { mutableIntStateOf(0) }
    val tutorial = tutorials.getOrNull(page)
    // An empty list, or a saved index past the end of a list that got shorter, shows nothing and
    // calls onFinished at once from within composition.
    if (tutorial == null) {
        onFinished()
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xCC000000)).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier.fillMaxWidth().height(200.dp).background(Color(0xFF4A90D9))
                .semantics { contentDescription = tutorial.image },
        )
        Text(tutorial.description, color = Color.White, modifier = Modifier.padding(vertical = 16.dp))
        // With three pages, indexes 0 and 1 show Next and raise the index; index 2 shows Got it
        // and calls onFinished without changing it.
        val last = page == tutorials.size - 1
        Button(onClick = { if (last) onFinished() else page++ }) {
            Text(if (last) "Got it" else "Next")
        }
    }
}
