/*
 * Shows one related bet as a fixed-width card. While the bet is loading it shows only a centred
 * spinner and ignores card clicks. Otherwise it shows a weighted text column (sport icon, outcome,
 * market, event name, date or live label) next to an outcome button. Both the card click and the
 * button click hand the same event object to their callbacks. Nothing is stored between
 * recompositions: every value is read from the bet, theme, resources and screen configuration on
 * each pass.
 */
package seltenex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorrimex.android.book.domain.entity.Event
import com.dorrimex.android.book.domain.entity.EventStatus
import com.dorrimex.android.book.domain.entity.RelatedBet
import book.presentation.common.OutcomeButton
import resources.R

/**
 * Related bet card component to display related event information
 * @param relatedBet The related bet data to display
 * @param onCardClick Callback when card is clicked
 * @param onOutcomeClick Callback when outcome button is clicked
 */
@Composable
fun RelatedBetCard(
    relatedBet: RelatedBet,
    onCardClick: (Event) -> Unit = {},
    onOutcomeClick: (Event) -> Unit = {}
) {
    val shape = MaterialTheme.shapes.small
    // The width uses integer division, so for a 362 dp screen it is 362 - 72 = 290 dp rather than
    // the exact 289.6 dp.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // The same shape is used for the border and the clip. Because clip comes before clickable, the
    // press ripple stays inside the bordered corners.
    Card(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = colorResource(R.color.x_37_pt),
                shape = shape
            )
            .fillMaxHeight()
            // The card takes four fifths of the screen width
            .width((screenWidthDp - screenWidthDp / 5).dp)
            .clip(shape)
            .clickable(enabled = !relatedBet.isLoading) {
                // The callback gets the event, not the wrapping bet, so callers cannot read the
                // loading flag from it.
                onCardClick(relatedBet.event)
            },
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 6.dp)
        ) {
            // The loading branch reads no event fields, so placeholder event data is never drawn.
            if (relatedBet.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.x_37_pt)
                )
            } else {
                Row(modifier = Modifier.fillMaxSize()) {
                    // A weight of 1 gives this column all the width left after the spacer and the
                    // button, so the button keeps its own size. SpaceBetween pins the header row
                    // to the top, the date to the bottom and the name between them.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Sport icon, outcome and market info
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The same placeholder drawable covers both the loading and failed
                            // states of the icon. A null content description marks the icon as
                            // decorative.
                            AsyncImage(
                                model = relatedBet.event.sportIconUrl,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                placeholder = painterResource(R.drawable.ic_sport_placeholder),
                                error = painterResource(R.drawable.ic_sport_placeholder)
                            )

                            Spacer(modifier = Modifier.width(4.dp))

                            // A missing primary outcome or description shows as empty text rather
                            // than failing. This text has no line limit, unlike the market text
                            // beside it.
                            Text(
                                text = relatedBet.event.primaryOutcome?.desc.orEmpty(),
                                style = MaterialTheme.typography.labelMedium
                            )

                            Divider(
                                modifier = Modifier
                                    .padding(horizontal = 6.dp)
                                    .height(14.dp)
                                    .width(1.dp)
                            )

                            // Only this text in the row is cut to one line with an ellipsis, so a
                            // long market name shrinks before the outcome does.
                            Text(
                                text = relatedBet.event.primaryMarket?.desc.orEmpty(),
                                style = MaterialTheme.typography.bodySmall
                                    .copy(color = colorResource(R.color.secondary_text)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }

                        Text(
                            text = relatedBet.event.eventName,
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                        // Date and time; live events show a highlighted live label instead
                        val dateText = if (relatedBet.event.eventStatus == EventStatus.LIVE) {
                            // Live events show a localized label, so the event's own date string
                            // is ignored for them.
                            stringResource(R.string.live)
                        } else {
                            relatedBet.event.displayDateTime
                        }
                        val dateBaseStyle = MaterialTheme.typography.bodySmall
                        // The live check is repeated for the text, style and modifier. All three
                        // must change together, or the label and its styling will disagree.
                        val dateStyle = if (relatedBet.event.eventStatus == EventStatus.LIVE) {
                            dateBaseStyle
                        } else {
                            // Non-live dates get the secondary colour. Live labels keep the base
                            // colour because they sit on the x_9_pt background instead.
                            dateBaseStyle.copy(color = colorResource(R.color.secondary_text))
                        }
                        val dateModifier = if (relatedBet.event.eventStatus == EventStatus.LIVE) {
                            Modifier
                                .background(colorResource(R.color.x_9_pt))
                                .padding(horizontal = 2.dp)
                        } else {
                            // A plain Modifier adds no background or padding, so non-live dates
                            // line up with the event name above.
                            Modifier
                        }
                        Text(
                            text = dateText,
                            modifier = dateModifier,
                            style = dateStyle
                        )
                    }
                    Spacer(Modifier.width(6.dp))
                    // The button gets the primary outcome as it is, which may be null. It is
                    // centred vertically beside the full-height column.
                    OutcomeButton(
                        Modifier.align(Alignment.CenterVertically),
                        relatedBet.event.primaryOutcome
                    ) {
                        // Only the event is passed on, so a handler that needs the outcome must
                        // take it from the event's primary outcome.
                        onOutcomeClick(relatedBet.event)
                    }
                }
            }
        }
    }
}
