package com.elnetia.plugin.elmelio.data

/** The how-to-play pages of the live-bet gift: each an image and its lines of HTML text. */
data class JalnoRexInfoResponse(val gameInstructions: List<Instruction> = emptyList()) {
    data class Instruction(val image: String = "", val contents: List<String> = emptyList())
}
