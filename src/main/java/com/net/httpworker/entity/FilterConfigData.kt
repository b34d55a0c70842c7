/*
 * Groups three filter lists, out_list, country_list and language_list, each of which Gson
 * deserializes into FilterItem entries.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

data class FilterConfigData(
    @SerializedName("out_list")
    val outList: List<FilterItem>,
    @SerializedName("country_list")
    val countryList: List<FilterItem>,
    @SerializedName("language_list")
    val languageList: List<FilterItem>
)
