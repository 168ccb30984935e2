package com.velravio.chat.remote.models

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The chat nickname the player's account holds after setting it. The server answers it as a plain
 * string (as `PatronApi.updateNickname` reads the same call), hence the adapter.
 */
@JsonAdapter(NickNameResponse.FromName::class)
data class NickNameResponse(val nickName: String? = null) {
    class FromName : TypeAdapter<NickNameResponse>() {
        override fun write(out: JsonWriter, value: NickNameResponse?) {
            out.value(value?.nickName)
        }

        override fun read(reader: JsonReader): NickNameResponse =
            if (reader.peek() == JsonToken.NULL) NickNameResponse().also { reader.nextNull() } else NickNameResponse(reader.nextString())
    }
}
