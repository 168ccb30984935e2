package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** The answer to an image upload for a comment (chat/images). */
class UploadImageResponse
