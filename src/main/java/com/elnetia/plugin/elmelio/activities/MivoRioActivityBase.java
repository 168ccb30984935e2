package com.elnetia.plugin.elmelio.activities;

/**
 * The open-bets screen's base, injected through its Hilt shell.
 */
abstract class MivoRioActivityBase extends Hilt_MivoRioActivity {
}
