package com.vivo.game.plugin

// Empty markers that only carry a version annotation.
@SinceKotlin("1.1")
fun firstVersionMarker() {
}

/**
 * SinceKotlin hides these functions from code compiled against Kotlin API versions before 1.1.
 */
@SinceKotlin("1.1")
fun secondVersionMarker() {
}

@SinceKotlin("1.1")
fun thirdVersionMarker() {
}

@SinceKotlin("1.1")
fun fourthVersionMarker() {
}

@SinceKotlin("1.1")
fun fifthVersionMarker() {
}

@SinceKotlin("1.1")
fun sixthVersionMarker() {
}
