/*
 * Decides when a file update is due and records successful updates.
 */
package fr.zenbefen.mymoveo.fileUpdate

interface UpdatePolicy {

    fun shouldUpdate(): Boolean

    fun updateDidSucceed()
}
