package p2p.hostregister

/**
        The param class for [RegisterPrivatePersonHostUseCase].
        @param businessNumber: A code which belongs to a person who owns a business.
        @param bankAccount: A unique code which represents the owner's bank account.
        @param isVatPayer: Whether or not the person pays VAT.
        @param vatNumber: Represents the unique code for the owner's VAT.
    */
data class RegisterPrivatePersonHostUseCaseParams(
    val businessNumber: String,
    val bankAccount: String,
    val isVatPayer: Boolean,
    val vatNumber: String,
)
