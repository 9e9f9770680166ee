/*
 * Holds the Mixpanel token as a single string constant.
 */
package fr.zenbefen.mymoveo.secrets

object Secrets {
    val mixpanelToken = "YOUR_MIXPANEL_TOKEN"
}
