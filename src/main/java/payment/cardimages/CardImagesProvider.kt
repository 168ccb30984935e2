/*
 * Reads the CMS values stored under the card-deposit image key with the image key prefix, and
 * exposes them as a flow of results whose value is the list of non-null strings in response order.
 */
package payment.cardimages

import app.cms.repository.CmsRepository
import com.elnetia.android.data.CMSResponse
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.mapResults
import kotlinx.coroutines.flow.Flow

class CardImagesProvider(
    private val cmsRepository: CmsRepository,
) {

    fun cardImages(): Flow<Result<List<String>>> {
        return cmsRepository.getCMSValues("card_deposit_card_imgs", "card_img_src_")
            .mapResults(CmsValuesExtractor)
    }

    /**
     * Responses with a null value are dropped, so the list can be shorter than the responses, or
     * empty when none carry a value.
     */
    private object CmsValuesExtractor : (List<CMSResponse>) -> List<String> {
        override fun invoke(responses: List<CMSResponse>): List<String> {
            return buildList {
                responses.forEach {
                    val value = it.value

                    if (value != null) {
                        add(value)
                    }
                }
            }
        }
    }
}
