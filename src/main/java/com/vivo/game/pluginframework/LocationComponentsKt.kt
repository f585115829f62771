/*
 * Lets a Location be destructured as val (lat, lng) = location, with latitude first and longitude
 * second.
 */
package com.vivo.game.pluginframework

import android.location.Location

inline operator fun Location.component1(): Double = getLatitude()

inline operator fun Location.component2(): Double = getLongitude()
