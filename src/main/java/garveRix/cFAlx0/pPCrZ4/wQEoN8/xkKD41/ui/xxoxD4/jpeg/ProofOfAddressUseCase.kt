package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.jpeg

import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.poa.ProofOfAddressRepository

/** The proof-of-address steps over their repository; no caller runs one yet. */
internal class ProofOfAddressUseCase(private val repository: ProofOfAddressRepository)
