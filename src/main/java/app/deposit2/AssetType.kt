package app.deposit2

/**
 * Kinds of saved payment asset, as AssetsTypeData.assetType; the codes are WalletType's.
 */
enum class AssetType(val code: Int) {
    EWALLET(6)
}
