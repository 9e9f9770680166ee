/*
 * Lets any reader be wrapped fluently, as reader.retrying(3).
 */
package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

fun CanReadMyMovEOInformation.retrying(maxTries: Int): RetryingMyMovEOInformationReader =
    RetryingMyMovEOInformationReader(maxTries, this)
