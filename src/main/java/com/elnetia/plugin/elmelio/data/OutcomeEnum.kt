/*
 * Maps home, draw and away outcomes to the string ids "1", "2" and "3".
 */
package com.elnetia.plugin.elmelio.data

enum class OutcomeEnum(val id: String) {
    Home("1"),
    Draw("2"),
    Away("3");
}
