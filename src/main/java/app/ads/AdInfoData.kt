/*
 * Mutable holder for one ad's revenue details. Price starts at 0.0 and the text fields start as
 * empty strings, though each can be set to null.
 */
package app.ads

class AdInfoData {
    var price: Double = 0.0
    var countryCode: String? = ""
    var currency: String? = ""
    var adUnitId: String? = ""
    var adFormat: String? = ""
    var networkName: String? = ""
    var networkPlacement: String? = ""
}
