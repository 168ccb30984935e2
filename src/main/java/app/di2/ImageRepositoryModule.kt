/*
 * Each call builds a new ImagePrefetcher from the given ImageService and ReportHelperService, with
 * no caching here.
 */
package app.di2

import app.torsavik.ticket.ImagePrefetcher
import com.elnetia.android.service.ImageService
import com.elnetia.android.service.ReportHelperService

class ImageRepositoryModule {

    fun provideImageRepository(
        imageService: ImageService,
        reportHelperService: ReportHelperService,
    ): ImagePrefetcher {
        return ImagePrefetcher(
            imageService,
            reportHelperService,
        )
    }
}
