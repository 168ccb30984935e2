package com.elnetia.android.user.avatar

import com.google.gson.reflect.TypeToken

/**
 * For deserializing json string to list of AvatarData
 */
class AvatarListTypeToken : TypeToken<List<AvatarData>>()
