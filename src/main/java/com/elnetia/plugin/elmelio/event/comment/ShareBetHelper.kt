package com.elnetia.plugin.elmelio.event.comment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import com.elnetia.plugin.elmelio.data.RTicket
import java.io.File

/**
 * Draws the bound ticket (share code, stake, odds and each pick) into a picture in the app's cache
 * and gives that file's URI, for sharing the bet as an image.
 */
class ShareBetHelper(private val context: Context) {

    private var ticket: RTicket? = null

    fun bindTicket(ticket: RTicket?) {
        this.ticket = ticket
    }

    /** The picture's file URI, or null without a ticket or when it can't be written. */
    fun createImageUri(): String? {
        val ticket = ticket ?: return null
        val lines = mutableListOf("Booking code: ${ticket.shareCode.orEmpty()}",
            "Stake: ${ticket.totalStake.orEmpty()}", "Odds: ${ticket.totalOdds.orEmpty()}")
        ticket.selections.orEmpty().forEach { lines += "${it.home} v ${it.away}: ${it.outcomeDesc} @ ${it.odds}" }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 28f }
        val bitmap = Bitmap.createBitmap(720, 40 + lines.size * 40, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        lines.forEachIndexed { i, line -> canvas.drawText(line, 20f, 50f + i * 40, paint) }
        return runCatching {
            val file = File(context.cacheDir, "share_bet_${System.currentTimeMillis()}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file).toString()
        }.getOrNull()
    }
}
