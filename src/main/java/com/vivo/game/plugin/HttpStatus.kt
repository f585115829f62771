/*
 * Groups common HTTP status codes as compile-time constants in a companion object, read as
 * HttpStatus.HTTP_OK and so on.
 */
package com.vivo.game.plugin

/**
 * Common HTTP status code constants
 */
interface HttpStatus {
    companion object {
        const val HTTP_OK = 200

        const val HTTP_MOVED_PERMANENTLY = 301

        const val HTTP_FORBIDDEN = 403

        const val HTTP_BAD_REQUEST = 400

        const val HTTP_SERVER_ERROR = 500

        const val HTTP_NOT_FOUND = 404
    }
}
