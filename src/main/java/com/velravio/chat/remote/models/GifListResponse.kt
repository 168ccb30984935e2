package com.velravio.chat.remote.models

/** A page of the GIF search: each GIF's downsampled fixed-width picture. */
data class GifListResponse(val data: List<GifList>) {
    data class GifList(val id: String, val images: Images) {
        data class Images(val fixed_width_downsampled: Downsized)
        data class Downsized(val url: String)
    }
}
