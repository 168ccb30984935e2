package audit

import com.elnetia.android.service.AssetsInfo
import payment2.SealedCode

/** The audit state of the account's assets, as the sealed audit code its auditStatus names. */
object AuditMapper {
    fun map(assetsInfo: AssetsInfo): SealedCode = SealedCode.fromCode(assetsInfo.auditStatus)
}
