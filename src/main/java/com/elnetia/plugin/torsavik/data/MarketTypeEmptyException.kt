/*
 * Signals that the market type list came back null or empty.
 */
package com.elnetia.plugin.torsavik.data

class MarketTypeEmptyException(message: String) : Exception(message)
