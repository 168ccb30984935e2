package com.elnetia.plugin.torsavik.activities;

/**
 * Base of the Instant Virtuals ticket detail screens: an Instant Virtuals page (action bar,
 * loader, the player's session and the bet-builder helper its rows read).
 */
public abstract class TicketDetailBaseActivity extends TorsaVikBaseActivity {
}
