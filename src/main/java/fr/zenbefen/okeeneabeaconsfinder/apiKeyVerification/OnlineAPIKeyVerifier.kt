/*
 * Checks an API key by posting it as a form field to a licence endpoint and mapping the reply's
 * status.
 */
package fr.zenbefen.okeeneabeaconsfinder.apiKeyVerification

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.HttpResponse
import io.ktor.http.parameters

class OnlineAPIKeyVerifier : CanVerifyAPIKeys {

    private val client = HttpClient()

    override suspend fun verify(apiKey: String) {
        val response: HttpResponse = client.submitForm(
            url = "https://licences.sdk-vendor.example/beacons-finder-sdk/v1/check",
            formParameters = parameters {
                append("apikey", apiKey)
            }
        )

        // A 200 accepts the key and a 400 rejects it; any other status, such as 500, fails with
        // the status kept in the cause.
        when (response.status.value) {
            200 -> return
            400 -> throw Exception("Invalid API Key.")
            else -> throw Exception(
                "API Key verification failed.", Exception(
                    "Unexpected response : ${response.status}."
                )
            )
        }
    }
}
