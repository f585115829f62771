/*
 * Declares no members of its own; implementers satisfy only what Hookable requires.
 */
package com.vivo.game.plugin

interface HookableBinder : Hookable
