package com.elnetia.android.torsavik.api.data

import androidx.annotation.Keep

/** The game's one-cut bet feature, as `Feature.onecutbet` holds it (its fields are read by nothing built). */
@Keep
class ObreNorBetApiData
