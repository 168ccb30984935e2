package com.elnetia.model.commonconfigs

/**
 * The data of the international v2 config query: the same entries as the v1 list, held in
 * commonConfigDtos.
 */
data class CommonConfigsResponseIntl(
    val commonConfigDtos: List<CommonConfigsResponse>
)
