package com.elnetia.android.torsavik.api.data

/** The multiple's bonus of the Instant Virtuals slip (kept by the slip state; nothing reads its fields). */
class MultiBetBonus
