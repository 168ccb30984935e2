/*
 * Identifies one config entry by app, namespace, key and operator. deserializeOption is
 * @Transient, and operId is taken from CountryManager each time an instance is built.
 */
package com.elnetia.model.commonconfigs

import app.country.CountryManager

data class CommonConfigsParameter(
    val appId: CommonConfigsAppId,
    val namespace: CommonConfigsNamespace,
    val configKey: String,
    @Transient val deserializeOption: CommonConfigsDeserializeOption = CommonConfigsDeserializeOption.Primitive,
    val operId: String = CountryManager.getOperId()
)
