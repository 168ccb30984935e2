/*
 * A lambda that takes no arguments, does nothing and returns Unit.
 */
package com.velravio.fruithunt.views

internal val NoOpCallback = { }
