/*
 * A marker interface that adds no members to MutableCollectionMarker and is meant for is checks.
 */
package com.vivo.game.plugin

interface ReadOnlyMarker : MutableCollectionMarker
