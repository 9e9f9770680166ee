/*
 * Fetches a URL with a new CIO Ktor client on each call and swaps the result into the destination
 * through a temporary file. download builds a GET request and rejects any status other than 200.
 * It then streams the body into a temp file with write and moves it over the destination with
 * replace. If either step fails, the temp file is deleted and the error is logged and rethrown, so
 * the caller sees the failure.
 */
package fr.zenbefen.mymoveo.fileUpdate

import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.core.readBytes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KtorFileDownloader : CanDownloadFiles {

    val TAG = this::class.java.simpleName

    /**
     * use closes the client when the block ends, whether it returns or throws.
     */
    override suspend fun download(remoteUrl: String, destination: String): Unit = HttpClient(CIO).use { client ->
        val request = HttpRequestBuilder()
        request.apply {
            url(remoteUrl)
            method = HttpMethod.Get
        }
        // execute keeps the response open only inside this block, so the body must be fully
        // consumed here.
        HttpStatement(request, client).execute { response ->
            if (response.status != HttpStatusCode.OK) {
                throw Exception("Failed to request $remoteUrl : status = ${response.status}.")
            }
            val destinationFile = File(destination)
            val temporaryFile = createTempFile(destinationFile)
            try {
                write(response, temporaryFile)
                replace(destinationFile, temporaryFile)
            } catch (error: Exception) {
                // Removes the partial temporary file; the error is logged and rethrown.
                temporaryFile.delete()
                Log.w(TAG, error)
                throw error
            }
            Log.d(TAG, "Did update $destination.")
        }
    }

    internal suspend fun createTempFile(destinationFile: File): File {
        return withContext(Dispatchers.IO) {
            // The extension is passed as the suffix without a dot, so "data.json" gives a name in
            // the temp directory ending in "json", not ".json".
            File.createTempFile("download", destinationFile.extension)
        }
    }

    internal suspend fun write(response: HttpResponse, destination: File) {
        val responseChannel = response.bodyAsChannel()
        while (!responseChannel.isClosedForRead) {
            // Each packet holds at most DEFAULT_BUFFER_SIZE bytes, and the file is opened again
            // for every append.
            val packet = responseChannel.readRemaining(DEFAULT_BUFFER_SIZE.toLong())
            while (!packet.endOfInput) {
                destination.appendBytes(packet.readBytes())
            }
        }
        // A body cut short closes the channel with its cause, which may come before any read.
        responseChannel.closedCause?.let { throw it }
    }

    internal suspend fun replace(destination: File, source: File) {
        withContext(Dispatchers.IO) {
            // The delete is needed because copyTo without overwrite throws if the destination
            // still exists.
            destination.delete()
            source.copyTo(destination)
            source.delete()
        }
    }
}
