package com.velravio.spin2win.view.viewholders

import com.velravio.cms.utils.CMSUpdate

/** This text as the CMS has it under [key], or this text itself when the CMS has none. */
fun String.getLocalisedValue(cms: CMSUpdate, key: String): String = cms.findValue(key, this)
