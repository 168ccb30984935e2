package com.elnetia.android.torsavik.api.data

/** The Instant Virtuals access token the game server gives for the main access token. */
class TorsaVikAccessToken(@JvmField val accessToken: String?)
