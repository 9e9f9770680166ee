/*
 * A callback that receives the Exception an operation failed with.
 */
package fr.zenbefen.mymoveo.audioMenu

typealias ErrorCallBack = (Exception) -> Unit
