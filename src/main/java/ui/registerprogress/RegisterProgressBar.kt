/*
 * Draws a step indicator: a row of dots joined by line segments, with a row of labels under it,
 * one label per step. Both rows get each step's look from getSelectStatusByIndex, which compares
 * the step index with progressPosition's position and status. The label row holds one weighted
 * cell per gap between dots. Each cell draws the label of its starting step at its start edge, and
 * the last cell also draws the final label at its end edge. With fewer than two labels nothing is
 * drawn.
 */
package ui.registerprogress

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.layout.Colors
import app.layout.Drawables
import app.layout.TextStyles
import app.scrollbar.textStyleResource

import kotlinx.collections.immutable.ImmutableList

import ui.registerprogress.GHSetPasswordEvent.NOT_SELECTED

@Composable
fun RegisterProgressBar(
    modifier: Modifier = Modifier,
    selectionTextResList: ImmutableList<Int>,
    progressPosition: MsgRepo,
) {
    // With one label or none there would be no segment, and TextBar would create no cell to hold a
    // label.
    if (selectionTextResList.size < 2) return
    Column(
        modifier = modifier,
    ) {
        ProgressBar(
            size = selectionTextResList.size,
            progressPosition = progressPosition
        )
        TextBar(
            modifier = Modifier.padding(
                top = 7.dp
            ),
            selectionTextResList = selectionTextResList,
            progressPosition = progressPosition
        )
    }
}

@Composable
private fun ProgressBar(size: Int, progressPosition: MsgRepo) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .height(12.dp)
            .fillMaxWidth()
            .padding(
                horizontal = 1.dp
            ),
    ) {
        // Dots and segments alternate, so 4 steps give dot, segment, dot, segment, dot, segment,
        // dot. The weighted segments share the width left over after the dots equally, which
        // spaces the dots evenly.
        for (index in 0 until size) {
            val state: GHSetPasswordEvent = getSelectStatusByIndex(index = index, progressPosition = progressPosition)
            // zIndex keeps the dot above the adjacent segments, because Dot draws 12dp inside a
            // 10dp slot and overlaps them.
            Dot(
                modifier = Modifier.zIndex(1f),
                state
            )
            if (index < size - 1) {
                // A segment takes the colour of the step to its left, so it shows as selected once
                // that step is highlighted.
                Box(
                    modifier = Modifier
                        .weight(1f, true)
                        .height(2.dp)
                        .background(
                            colorResource(
                                if (state.isHighlighted()) Colors.selected
                                else Colors.unselected
                            )
                        )
                )
            }
        }
    }
}

/**
 * Lays out the first child and moves it left by half of its width,
 * so the child is centred on the start edge.
 */
@Composable
private fun BoxWithShift(content: @Composable () -> Unit) {
    Layout(content = content, measurePolicy = BoxWithShiftPolicy)
}

@Composable
private fun TextBar(
    modifier: Modifier,
    selectionTextResList: ImmutableList<Int>,
    progressPosition: MsgRepo,
) {
    // The 6dp padding is undone by the first label's -6dp offset and the last label's +6dp offset,
    // so those two labels reach the row's outer edges.
    Row(
        modifier = modifier
            .padding(horizontal = 6.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // Only size - 1 cells are made, one per gap. With 3 labels, cell 0 draws label 0, and cell
        // 1 draws labels 1 and 2.
        for (index in 0 until selectionTextResList.size - 1) {
            TextCell(
                modifier = Modifier.weight(1f),
                selectionTextResList = selectionTextResList,
                progressPosition = progressPosition,
                index = index
            )
        }
    }
}

@Composable
private fun TextCell(
    modifier: Modifier,
    selectionTextResList: ImmutableList<Int>,
    progressPosition: MsgRepo,
    index: Int
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The first label is drawn start-aligned instead of centred, so it does not spill past the
        // start of the row. Later labels are centred on the boundary between cells by
        // BoxWithShift.
        if (index == 0) {
            Text(
                modifier = Modifier.offset(x = (-6).dp),
                color = colorResource(
                    if (
                        getSelectStatusByIndex(
                            index = index,
                            progressPosition = progressPosition
                        ).isHighlighted()
                    ) Colors.selected
                    else Colors.unselected
                ),
                text = stringResource(selectionTextResList[index]),
                style = textStyleResource(TextStyles.label)
            )
        } else {
            BoxWithShift {
                Text(
                    color = colorResource(
                        if (
                            getSelectStatusByIndex(
                                index = index,
                                progressPosition = progressPosition
                            ).isHighlighted()
                        ) Colors.selected
                        else Colors.unselected
                    ),
                    text = stringResource(selectionTextResList[index]),
                    style = textStyleResource(TextStyles.label)
                )
            }
        }
        // No cell exists for the last step, so the cell at index size - 2 also draws label index +
        // 1, aligned to its end. With 4 labels, cell 2 draws labels 2 and 3.
        if (
            index == selectionTextResList.size - 2
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp),
                color = colorResource(
                    if (
                        getSelectStatusByIndex(
                            index = index + 1,
                            progressPosition = progressPosition
                        ).isHighlighted()
                    ) Colors.selected
                    else Colors.unselected
                ),
                text = stringResource(selectionTextResList[index + 1]),
                style = textStyleResource(TextStyles.label)
            )
        }
    }
}

/**
 * Draws one of three looks. When hasIcon() is true it draws the dot image tinted by highlight.
 * Otherwise a highlighted step gets a filled circle and any other step gets an outlined circle.
 * The size(10dp), wrapContentSize(unbounded = true), size(12dp) chain reserves 10dp in the Row but
 * draws 12dp centred, overflowing by 1dp on each side.
 */
@Composable
private fun Dot(
    modifier: Modifier = Modifier,
    it: GHSetPasswordEvent,
) {
    if (it.hasIcon()) {
        Image(
            painter = painterResource(Drawables.dot),
            contentDescription = "dot",
            modifier = modifier
                .size(10.dp)
                .wrapContentSize(unbounded = true)
                .size(12.dp),
            colorFilter = ColorFilter.tint(
                color = colorResource(
                    if (it.isHighlighted()) Colors.selected
                    else Colors.unselected
                )
            )
        )
    } else if (it.isHighlighted()) {
        Box(
            modifier = modifier
                .size(10.dp)
                .wrapContentSize(unbounded = true)
                .size(12.dp)
                .background(color = colorResource(Colors.selected), shape = RoundedCornerShape(6.dp))
        )
    } else {
        Box(
            modifier = modifier
                .size(10.dp)
                .wrapContentSize(unbounded = true)
                .size(12.dp)
                .border(1.dp, color = colorResource(Colors.unselected), RoundedCornerShape(6.dp))
        )
    }
}


/**
 * Marks every step NOT_SELECTED unless progressPosition is an ActivityComponentImpl whose status
 * is highlighted. In that case the step at position() takes that status, earlier steps are CHECKED
 * and later ones are NOT_SELECTED. With position 2 of 4 steps, indices 0 and 1 are CHECKED, 2 gets
 * the status and 3 is NOT_SELECTED.
 */
@Composable
private fun getSelectStatusByIndex(index: Int, progressPosition: MsgRepo): GHSetPasswordEvent {
    val pr = (progressPosition as? MsgRepo.ActivityComponentImpl) ?: return NOT_SELECTED
    if (!pr.status().isHighlighted()) return NOT_SELECTED
    return when {
        index == pr.position() -> pr.status()
        index < pr.position() -> GHSetPasswordEvent.CHECKED
        else -> NOT_SELECTED
    }
}
