package fr.zenbefen.okeeneabeaconsfinder.apiKeyVerification

/**
 * A normal return from verify means the key is accepted.
 */
interface CanVerifyAPIKeys {
    /** @throws Exception when the key can't be verified or is not valid */
    suspend fun verify(apiKey: String)
}
