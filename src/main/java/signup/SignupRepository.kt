package signup

/**
 * Sign-up against the server, as SignupUseCase runs it.
 */
interface SignupRepository {

    suspend fun signup()
}
