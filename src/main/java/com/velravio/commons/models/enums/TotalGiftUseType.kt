package com.velravio.commons.models.enums

/** Which of a gift's two bet amounts a total-odds free bet uses. */
enum class TotalGiftUseType { BET1, BET2 }
