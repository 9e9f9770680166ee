/*
 * Empty interface: it declares no members for implementers to provide.
 */
package fr.zenbefen.mymoveo.audioMenu

interface AudioSession
