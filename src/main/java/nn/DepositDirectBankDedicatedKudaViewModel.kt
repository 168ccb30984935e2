package nn

import viewmodel.DepositHostViewModel

/** The Kuda dedicated-account deposit page: it shows how to pay from the Kuda app; nothing is typed. */
class DepositDirectBankDedicatedKudaViewModel : DepositHostViewModel()
