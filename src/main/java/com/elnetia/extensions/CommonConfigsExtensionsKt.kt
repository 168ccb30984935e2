package com.elnetia.extensions

import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter

/**
 * Create a "simple" [CommonConfigsParameter].
 */
fun createParameter(
    appId: CommonConfigsAppId,
    nameSpace: CommonConfigsNamespace = CommonConfigsNamespace.APPLICATION,
    key: String
): CommonConfigsParameter = CommonConfigsParameter(
    appId = appId,
    namespace = nameSpace,
    configKey = key
)
