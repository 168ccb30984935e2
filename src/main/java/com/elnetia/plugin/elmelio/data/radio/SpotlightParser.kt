package com.elnetia.plugin.elmelio.data.radio

/** The payload of a SPOTLIGHT audio channel (RadioStreamData.data, JSON). */
class SpotlightParser(val radioUrl: String? = null)
