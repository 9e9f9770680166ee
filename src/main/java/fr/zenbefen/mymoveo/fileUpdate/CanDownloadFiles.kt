/*
 * Abstracts fetching the content at a remote URL into a local file path.
 */
package fr.zenbefen.mymoveo.fileUpdate

interface CanDownloadFiles {
    suspend fun download(remoteUrl: String, destination: String)
}
