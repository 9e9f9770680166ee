/*
 * Replaces the local file with the remote one whenever the update policy reports that an update is
 * due.
 */
package fr.zenbefen.mymoveo.fileUpdate

class FileAutoUpdater(
    private val localPath: String,
    private val remoteUrl: String,
    private val updatePolicy: UpdatePolicy,
    private val downloader: CanDownloadFiles
) {

    suspend fun checkForUpdates() {
        if (updatePolicy.shouldUpdate()) {
            downloader.download(remoteUrl, localPath)
            // Reached only when the download returned without throwing, so a failed download
            // leaves the update still due.
            updatePolicy.updateDidSucceed()
        }
    }
}
