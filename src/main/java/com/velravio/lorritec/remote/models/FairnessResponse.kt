package com.velravio.lorritec.remote.models

/**
 * A round's provably-fair seeds: the server seed's hash (the seed itself once the round has ended),
 * the players' client seeds, their combined hash, its first hex digits with their decimal, and the
 * round's crash coefficient.
 */
class FairnessResponse {
    var roundId: String? = null
    var serverSeed: String? = null
    var serverSeedHash: String? = null
    var clientSeeds: List<ClientSeed>? = null
    var combinedSeed: String? = null
    var hex: String? = null
    var decimal: String? = null
    var coefficient: String? = null

    class ClientSeed {
        var name: String? = null
        var clientSeed: String? = null
    }
}
