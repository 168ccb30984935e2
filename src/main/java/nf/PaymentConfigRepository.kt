/*
 * Turns a stream of common-config bundles into payment-method ordering and "new" label flags,
 * chosen per transaction type. Each public method wraps the upstream in a small Flow class whose
 * collect hands a matching collector to the upstream. That collector picks a config parameter by
 * type, reads it from each bundle, converts it and forwards one value downstream. The split-order
 * flow is layered on the order flow, so each bundle yields one list. Nothing is cached, so every
 * collect starts a fresh upstream collection.
 */
package nf

import com.elnetia.model.commonconfigs.CommonConfigsParameter
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import payment.datastore.OtpRepository
import app.deposit3.TransactionType

class PaymentConfigRepository {
    fun getMethodsOrder(transactionType: TransactionType): Flow<String?> {
        val coldFlow: Flow<CommonConfigsResponseBundle> = getCommonConfigs()
        return MethodsOrderFlow(coldFlow, transactionType, this)
    }

    /**
     * Emits one list per order string, so its timing follows getMethodsOrder exactly.
     */
    fun getMethodsSplitOrder(transactionType: TransactionType): Flow<List<String>> {
        val fullOrderFlow = getMethodsOrder(transactionType)
        return MethodsSplitFlow(fullOrderFlow)
    }

    fun getShouldShowIsNewLabel(transactionType: TransactionType): Flow<Boolean> {
        val coldFlow: Flow<CommonConfigsResponseBundle> = getCommonConfigs()
        return ShowNewLabelFlow(coldFlow, transactionType, this)
    }

    /**
     * Emits a single false whatever the transaction type.
     */
    fun getShowNewLabelLocal(transactionType:  TransactionType) : Flow<Boolean> {
        return ShowNewLabelLocalFlow()
    }

    private fun getCommonConfigs(): Flow<CommonConfigsResponseBundle> {
        return TODO()
    }

    private fun getWithdrawTabOrder(): CommonConfigsParameter {
        return TODO()
    }

    private fun getDepositTabOrder(): CommonConfigsParameter {
        return TODO()
    }

    private fun getShowNewWithdrawLabel(): CommonConfigsParameter {
        return TODO()
    }

    private fun getShowNewDepositLabel(): CommonConfigsParameter {
        return TODO()
    }

    private fun getPaymentDataStore(): OtpRepository {
        return TODO()
    }

    /**
     * Lazy, so no config is read until something collects it.
     */
    private class MethodsOrderFlow(
        private val upstream: Flow<CommonConfigsResponseBundle>,
        private val transactionType: TransactionType,
        private val repository: PaymentConfigRepository
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect(MethodsOrderCollector(collector, transactionType, repository))
        }
    }

    private class MethodsOrderCollector(
        private val collector: FlowCollector<String?>,
        private val transactionType: TransactionType,
        private val repository: PaymentConfigRepository
    ) : FlowCollector<CommonConfigsResponseBundle> {
        /**
         * Runs once per upstream bundle, on the collecting coroutine.
         */
        override suspend fun emit(value: CommonConfigsResponseBundle) {
            val commonKey = when (transactionType) {
                TransactionType.WITHDRAW -> repository.getWithdrawTabOrder()
                TransactionType.DEPOSIT -> repository.getDepositTabOrder()
            }
            // A missing response or a null configValue gives null; any other value becomes its
            // toString form.
            val stringValue: String? = value.getResponse(commonKey)?.configValue?.toString()
            // Called before emitting, so the data store receives each value before the downstream
            // collector does, and a failure here stops the emission.
            repository.getPaymentDataStore().sendOtp(transactionType, stringValue)
            collector.emit(stringValue)
        }
    }

    private class ShowNewLabelFlow(
        private val upstream: Flow<CommonConfigsResponseBundle>,
        private val transactionType: TransactionType,
        private val repository: PaymentConfigRepository
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ShowNewLabelCollector(collector, transactionType, repository))
        }
    }

    private class ShowNewLabelCollector(
        private val collector: FlowCollector<Boolean>,
        private val transactionType: TransactionType,
        private val repository: PaymentConfigRepository
    ) : FlowCollector<CommonConfigsResponseBundle> {
        /**
         * Any value that cannot be read as a Boolean becomes false, so downstream always gets a
         * non-null flag for each bundle.
         */
        override suspend fun emit(value: CommonConfigsResponseBundle) {
            val commonKey = when (transactionType) {
                TransactionType.WITHDRAW -> repository.getShowNewWithdrawLabel()
                TransactionType.DEPOSIT -> repository.getShowNewDepositLabel()
            }
            // The config value may be a Boolean or its strict string form
            val configValue = value.getResponse(commonKey)?.configValue
            // For example, true or "true" gives true and "false" gives false. "TRUE", "yes" and
            // numbers fall back to false, because the strict parse is case-sensitive and accepts
            // only the two exact words.
            val boolValue = when (configValue) {
                is Boolean -> configValue
                is String -> configValue.toBooleanStrictOrNull()
                else -> null
            } ?: false
            collector.emit(boolValue)
        }
    }

    private class ShowNewLabelLocalFlow : Flow<Boolean> {
        /**
         * Emits one value and completes, with no upstream behind it.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            collector.emit(false)
        }
    }

    private class MethodsSplitFlow(
        private val upstream: Flow<String?>
    ) : Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            upstream.collect(MethodsSplitCollector(collector))
        }
    }

    private class MethodsSplitCollector(
        private val collector: FlowCollector<List<String>>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Splits on bare commas with no trimming: "a,b" gives [a, b], "a, b" gives [a, " b"],
            // and "" gives a one-element list holding "". Only a null order gives an empty list.
            val list = value?.split(",") ?: emptyList()
            collector.emit(list)
        }
    }
}
