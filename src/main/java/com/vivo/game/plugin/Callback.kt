package com.vivo.game.plugin

/**
 * The callback type that CallbackStore, its only user, keeps by cookie; it
 * uses no member of it.
 */
interface Callback<T>
