/*
 * Addresses of the legal pages opened in the in-app web view. The base address is a setting
 * (system property "legal.base.url"), pointing at this machine unless set.
 */
package legal

object LegalUrls {
    private val baseUrl: String
        get() = System.getProperty("legal.base.url", "http://localhost:8080/legal/")

    fun privacyPolicyUrl(): String = baseUrl + "privacy.html"

    fun termsOfServiceUrl(): String = baseUrl + "terms.html"
}
