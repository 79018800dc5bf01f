/*
 * Gson model of a three-level hierarchy of provinces, cities and regions, where each level is read
 * from a name field and a nested data array.
 */
package com.minonix.rtoyapp.baby.bean

import com.google.gson.annotations.SerializedName

class CityInfo {

    /**
     * The province list is read from the JSON key city.
     */
    @SerializedName("city")
    var provinceList: MutableList<Province> = ArrayList()

    class Province {
        @SerializedName("name")
        var name: String = ""

        @SerializedName("data")
        var cityList: List<City> = ArrayList()

        class City {
            @SerializedName("name")
            var name: String = ""

            @SerializedName("data")
            var regionList: List<Region> = ArrayList()

            class Region {
                @SerializedName("name")
                var name: String = ""
            }
        }
    }
}
