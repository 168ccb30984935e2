package com.elnetia.android.firebase

/** A push topic the app may subscribe to, by its id. */
data class Topic(val id: String)
