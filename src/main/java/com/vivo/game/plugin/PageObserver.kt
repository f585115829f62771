/*
 * Marker interface extending PageLifecycle and adding no members of its own.
 */
package com.vivo.game.plugin

interface PageObserver : PageLifecycle
