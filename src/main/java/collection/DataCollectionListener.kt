package collection

/** Receives an entry to collect (an outcome picked on a featured match). */
interface DataCollectionListener {
    fun onDataCollected(data: CollectionData)
}
