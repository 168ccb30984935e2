/*
 * Renders an info panel: a close button above a titled card whose body follows a three-way load
 * state. infoScreen centres a column that right-aligns the close button over infoDialog, which
 * paints a gradient title strip and a fixed-height gradient body. The body shows a spinner while
 * loading, a swipeable pager once pages arrive, and stays blank when empty. viewPager shares one
 * pager state between the pager and its dot indicator, and pageItem lays coin-led HTML text rows
 * over the lower part of a remote image.
 */
package jalnorex

import android.widget.TextView
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.layout.Colors
import app.layout.Drawables
import app.layout.Strings
import app.layout.TextStyles
import app.scrollbar.ScrollBarConfig
import app.scrollbar.fadingEdges
import app.scrollbar.scrollbar
import app.scrollbar.textStyleResource
import coil.compose.AsyncImage
import ui.pagerindicator.HorizontalPagerIndicator
import kotlin.text.trim

/**
 * Builds the card; its width is pinned at 284dp after any padding the caller passes in.
 */
@Composable
private fun infoDialog(
    modifier: Modifier,
    state: JalnoRexInfoState
) {
    Column(
        modifier = modifier.width(284.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(Strings.jalnoRexInfoTitle),
            color = colorResource(Colors.title),
            style = textStyleResource(TextStyles.title),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .background(
                    Brush.horizontalGradient(
                        listOf(colorResource(Colors.gradientStart), colorResource(Colors.gradientEnd))
                    )
                )
                .fillMaxWidth()
                .padding(12.dp)
                .wrapContentHeight(Alignment.CenterVertically)
        )
        // The body is fixed at 378dp, so the card keeps one height for the spinner, the pager or
        // nothing, and its gradient matches the title's so the two read as one band.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(378.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(colorResource(Colors.gradientStart), colorResource(Colors.gradientEnd))
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // Empty draws nothing, but the box still takes its 378dp.
            when (state) {
                is JalnoRexInfoState.Loading -> CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = colorResource(Colors.title),
                    strokeWidth = 2.dp
                )

                is JalnoRexInfoState.Success -> viewPager(
                    modifier = Modifier.fillMaxSize(),
                    pages = state.infoList
                )

                is JalnoRexInfoState.Empty -> {}
            }
        }
    }
}

/**
 * Shows the panel for the given state and forwards close-button taps to onClick, which does
 * nothing by default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun infoScreen(
    state: JalnoRexInfoState,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The column is as wide as its widest child, the 284dp card plus 12dp padding per side
        // (308dp), and Alignment.End puts the close button at its right edge.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.End
        ) {
            // The close button keeps its own size instead of the minimum touch target
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                IconButton(
                    onClick = onClick,
                    modifier = Modifier
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            infoDialog(
                modifier = Modifier.padding(horizontal = 12.dp),
                state = state
            )
        }
    }
}

/**
 * The pager's page number indexes pages directly, running from 0 to pages.size - 1; an empty list
 * gives a pager with no pages.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun viewPager(
    modifier: Modifier,
    pages: List<JalnoRexInfoPage>
) {
    // The page count is given to the pager state and the indicator, so both read pages.size.
    val pagerState = rememberPagerState { pages.size }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager whatever height the indicator and its 20dp top and bottom
        // padding leave.
        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = pagerState,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapAnimationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing)
            ),
            pageContent = { page ->
                pageItem(
                    modifier = Modifier.fillMaxWidth()
                        .height(378.dp),
                    page = pages[page]
                )
            }
        )
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = pages.size,
            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
            activeColor = colorResource(Colors.indicatorActive),
            indicatorSize = 6.dp
        )
    }
}

/**
 * One row: a 20dp coin icon, then the HTML string shown in a platform TextView, because HtmlCompat
 * yields a Spanned rather than a Compose string.
 */
@Composable
private fun infoText(
    modifier: Modifier,
    text: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(Drawables.coin),
            contentDescription = "coin",
            modifier = Modifier.size(20.dp)
        )
        AndroidView(
            factory = TextViewFactory,
            modifier = Modifier.padding(start = 10.dp, top = 2.dp),
            update = remember(text) {
                { view: TextView ->
                    view.text = HtmlCompat
                        .fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        .trim()
                }
            }
        )
    }
}

/**
 * Draws one page: the image pinned to the top with the text column laid over it.
 */
@Composable
private fun pageItem(
    modifier: Modifier,
    page: JalnoRexInfoPage
) {
    // The scrollbar is enabled only while this state reports room to scroll in either direction;
    // the fading edges read the same state.
    val scrollState = rememberScrollState()
    Box(
        modifier = modifier.scrollbar(
            state = scrollState,
            enabled = scrollState.canScrollForward
                    || scrollState.canScrollBackward,
            scrollbarConfig = ScrollBarConfig(
                alpha = 0.3f,
            )
        )
            .fadingEdges(scrollState, 28.dp),
    ) {
        AsyncImage(
            model = page.imgUrl,
            contentDescription = "image",
            modifier = Modifier.fillMaxWidth()
                .height(228.dp)
        )
        // With 158dp top padding the text starts 70dp above the image's 228dp bottom edge, so rows
        // overlap the image; adding the 144dp minimum and 28dp bottom padding, the column is at
        // least 330dp tall.
        Column(
            modifier = Modifier.padding(top = 158.dp, bottom = 28.dp)
                .fillMaxWidth()
                .heightIn(min = 144.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        ) {
            // One row per string, in list order; an empty list leaves the column blank at its
            // minimum height.
            page.htmlInfoList.forEach { text ->
                infoText(modifier = Modifier.padding(horizontal = 18.dp).fillMaxWidth(), text)
            }
        }
    }
}
