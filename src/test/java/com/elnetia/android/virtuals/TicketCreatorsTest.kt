package com.elnetia.android.virtuals

import app.torsavik.ticket.GameStorage
import app.torsavik.ticket.MultipleTicketCreator
import app.torsavik.ticket.SystemTicketCreator
import jalvedor.GiftEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Instant Virtuals slip's rules: which bets a multiple and a system ticket stand on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketCreatorsTest {
    private fun pick(event: String, outcome: String) = GiftEntry(event, "1", outcome, "1X2", outcome, "2.00", "H", "A", "0.5")

    private val state = GameStorage()

    @Test
    fun aMultipleSpreadsSeveralPicksOfAMatchOverItsBetsAndNeedsTwoMatches() {
        val a1 = pick("A", "0"); val a2 = pick("A", "2"); val b = pick("B", "1"); val c = pick("C", "0")
        val ticket = MultipleTicketCreator().createTickets("multiple", listOf(a1, a2, b, c), state)
        // Two picks of A give two bets, each with B and C.
        assertEquals(2, ticket.parts.size)
        assertEquals(setOf(setOf(a1, b, c), setOf(a2, b, c)), ticket.parts.map { it.selections.toSet() }.toSet())
        assertFalse(ticket.isOverLimit)
        assertNull(MultipleTicketCreator().createTickets("multiple", listOf(a1, a2), state))
        state.maxSelections = 2
        assertTrue(MultipleTicketCreator().createTickets("multiple", listOf(a1, b, c), state).isOverLimit)
    }

    @Test
    fun aSystemBetsOnEveryCombinationOfDifferentMatches() {
        val a1 = pick("A", "0"); val a2 = pick("A", "2"); val b = pick("B", "1")
        val ticket = SystemTicketCreator().createTickets("system", listOf(a1, a2, b), state)
        // Three singles plus A1+B and A2+B; A1+A2 (one match twice) is no bet.
        assertEquals(setOf(setOf(a1), setOf(a2), setOf(b), setOf(a1, b), setOf(a2, b)),
            ticket.parts.map { it.selections.toSet() }.toSet())
        assertEquals(5, ticket.parts.size)
        assertFalse(ticket.isOverLimit)
        // The limit is the slip's own, not a fixed count.
        state.maxSelections = 2
        assertTrue(SystemTicketCreator().createTickets("system", listOf(a1, a2, b), state).isOverLimit)
    }
}
