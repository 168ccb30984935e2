package com.elnetia.plugin.galtaNor.data

/** The messages the auto cash-out setting shows (the view takes it; it reads none yet). */
class MsgRepo
