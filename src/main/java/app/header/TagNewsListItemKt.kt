/*
 * Renders one article row in a tag news list. The row is 114dp high and is split into two equal
 * halves: a thumbnail on the left, and the headline, tag or category, and relative publish time on
 * the right. Tapping anywhere on the row sends an ArticleNavigation.ToNewsDetail, built from the
 * article's id and type, to the caller's actionHandler. The thumbnail uses the widest preview
 * image, which Coil loads twice, once sharp and once blurred. The layout then depends on whether
 * the loaded image is landscape.
 */
package app.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.dorrimex.android.tallevik.data.ArticleItem
import com.dorrimex.android.tallevik.data.PreviewImageItem
import com.dorrimex.android.tallevik.data.TagItem
import com.dorrimex.android.tallevik.data.CategoryItem
import news.model.ArticleType
import app.navigation2.ArticleNavigation
import app.resources.misc.ColorIds
import app.resources.misc.DimensionRes
import news.tags.NewsTagFormatter
import imaging.BlurTransformation

/**
 * The long headline and tag strings in this sample are longer than the three-line headline limit
 * and the two-line tag limit, so they show the ellipsis truncation.
 */
private val SampleArticle = ArticleItem(
    id = "1",
    headline = "Sample Headline Sample Headline Sample Headline Sample Headline ",
    teaser = "Sample Teaser",
    publishTime = 1241242152311,
    previewImages = listOf(
        PreviewImageItem(
            width = 100,
            height = 100,
            altText = "Sample Alt Text",
            url = "https://example.com/sample-image.jpg"
        )
    ),
    tags = listOf(
        TagItem(
            id = "1",
            name = "Sample Tag Sample Tag Sample Tag Sample TagSample TagSample TagSample TagSample Tag"
        )
    ),
    articleType = "Video",
    category = CategoryItem(
        id = "1",
        name = "Sample Category"
    ),
)

/**
 * Stateless row: it only reads articleItem and reports taps through actionHandler, leaving
 * navigation to the caller.
 */
@Composable
fun TagNewsListItem(articleItem: ArticleItem, actionHandler: (ArticleNavigation) -> Unit) {
    // The context is read here in composable scope because both ImageRequest.Builder and
    // NewsTagFormatter.formatRelativeTime below need it.
    val context = LocalContext.current
    Row(modifier =
        Modifier
            .fillMaxWidth()
            .height(114.dp) // here 114 size for the full layout
            .background(
                colorResource(ColorIds.itemBackground)
            )
            .clickable {
                // Only the id and the raw articleType string are passed on; the detail screen gets
                // nothing else from this row.
                actionHandler(
                    ArticleNavigation.ToNewsDetail(
                        articleId = articleItem.id,
                        type = articleItem.articleType
                    )
                )
            },
        verticalAlignment = Alignment.Top
    ) {
        // Picks the preview with the largest width, e.g. widths 100 and 640 give the 640 image's
        // url. A null list, an empty list or a null url all fall back to an empty string.
        val url = articleItem.previewImages?.maxByOrNull { previewImgItem ->
            previewImgItem.width
        }?.url ?: ""

        // A width of 0dp plus weight 1f, together with the Column's weight 1f, gives each half
        // exactly half the row width. Padding is applied only at the start and top.
        Box(modifier = Modifier
            .fillMaxHeight()
            .width(0.dp)
            .weight(1f)
            .padding(start = 12.dp, top = 12.dp)
        ) {
            // FILL scaling is set only on the sharp request; the blurred request keeps Coil's
            // default scale.
            val imageScale = Scale.FILL

            val smallImageRequest = ImageRequest.Builder(context).data(url).scale(imageScale)
                .placeholder(DimensionRes.imagePlaceholder)
                .error(DimensionRes.imagePlaceholder)
                .build()

            val smallImagePainter = rememberAsyncImagePainter(smallImageRequest)

            // A second request for the same url applies BlurTransformation, so each row holds two
            // separately remembered painters.
            val smallImageRequestBg = ImageRequest.Builder(context).data(url)
                .transformations(BlurTransformation(
                    context, 5f, 2f
                ))
                .placeholder(DimensionRes.imagePlaceholder)
                .error(DimensionRes.imagePlaceholder)
                .build()

            val smallImagePainterBg = rememberAsyncImagePainter(smallImageRequestBg)

            // Landscape images fill the box; others are shown fitted over a blurred, cropped copy
            if (smallImagePainter.intrinsicSize.width > smallImagePainter.intrinsicSize.height) {
                // The choice is made from the painter's current intrinsic size, so it can change
                // when loading finishes and the Box recomposes. An unspecified size has NaN parts,
                // which makes the comparison false. Square images also fail the test. For example,
                // 300x200 is cropped to fill, while 200x300 goes to the else branch.
                Image(
                    painter = smallImagePainter,
                    contentDescription = "",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The blurred copy is cropped to cover the whole box as a backdrop.
                Image(
                    painter = smallImagePainterBg,
                    contentDescription = "",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
                // The sharp copy is drawn second so it sits on top. It is centred and fitted, so
                // the whole portrait or square image stays visible.
                Image(
                    painter = smallImagePainter,
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit
                )
            }

            // Drawn last, so the play icon overlays whichever image branch was used.
            if (articleItem.articleType == ArticleType.VIDEO.value) {
                Image(
                    painter = painterResource(id = DimensionRes.playIcon),
                    contentDescription = "Play Video",
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }

        // The right half; weight 1f matches the thumbnail Box.
        Column(modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
        ) {
            // A null headline shows as empty text; longer text is cut to three lines with an
            // ellipsis.
            Text(
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp),
                text = articleItem.headline ?: "",
                color = colorResource(ColorIds.headlineText),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // The weighted Spacer takes the leftover height, pushing the tag/time line to the
            // bottom of the row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(1f))
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
            ) {
                val (tagRef, timeRef) = createRefs()
                // first tag name, or the category name when there are no tags
                val tagName = if (!articleItem.tags.isNullOrEmpty()) {
                    // isNullOrEmpty has already ruled out a null or empty list, so index 0 always
                    // exists here.
                    articleItem.tags[0].name ?: ""
                } else {
                    articleItem.category?.name ?: ""
                }
                Text(
                    text = tagName,
                    modifier = Modifier.constrainAs(tagRef) {
                        // preferredWrapContent lets the tag shrink to the space left of the time
                        // text instead of overlapping it.
                        width = Dimension.preferredWrapContent
                        // A horizontalBias of 0 keeps a short tag flush with the start edge
                        // instead of centring it between parent start and the time text.
                        linkTo(
                            start = parent.start,
                            top = parent.top,
                            end = timeRef.start,
                            bottom = parent.bottom,
                            horizontalBias = 0f
                        )
                    },
                    color = colorResource(ColorIds.tagText),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The time text is anchored after the tag and at the parent's end. It aligns to
                // the bottom so it shares a baseline area with the tag's last line.
                Text(
                    text = NewsTagFormatter.formatRelativeTime(
                        context,
                        articleItem.publishTime
                    ),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .constrainAs(timeRef) {
                            start.linkTo(tagRef.end)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    color = colorResource(ColorIds.timeText),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
