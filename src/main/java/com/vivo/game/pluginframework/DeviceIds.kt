package com.vivo.game.pluginframework

/**
 * The device identifiers that requests carry. They stay empty until the identifier SDK hands
 * them over; an app without the privileged phone permission gets no IMEI.
 */
object DeviceIds {
    @Volatile
    var imei: String = ""

    @Volatile
    var oaid: String = ""

    @Volatile
    var vaid: String = ""

    @Volatile
    var aaid: String = ""

    @Volatile
    var emmcId: String = ""
}
