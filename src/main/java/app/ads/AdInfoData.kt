package app.ads

/**
 * String fields start empty rather than null, though null may be assigned.
 */
class AdInfoData {
    var price: Double = 0.0
    var id: String? = ""
    var name: String? = ""
    var type: String? = ""
    var url: String? = ""
    var extra: String? = ""
    var label: String? = ""
}
