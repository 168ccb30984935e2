package com.velravio.commons.models.enums

/** How a free-bet gift is spent: its whole balance or a part of it. */
enum class GiftUseType { FULL, PARTIAL }
