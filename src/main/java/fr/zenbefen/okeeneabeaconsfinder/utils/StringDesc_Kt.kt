/*
 * Concatenates StringDesc lists with no separator; quotedDesc yields quote, text, quote as three
 * parts, ready for join().
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.desc.joinToStringDesc

fun List<StringDesc>.join() = this.joinToStringDesc("")

fun StringDesc.quotedDesc() = listOf(doubleQuoteDesc(), this, doubleQuoteDesc())

private fun doubleQuoteDesc() = "\"".desc()
