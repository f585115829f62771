/*
 * Adds bottom-up and top-down walk shortcuts for File. walk delegates to the library walk through
 * an import alias, so the local walk calls the library function and not itself.
 */
package com.vivo.game.pluginframework

import java.io.File
import kotlin.io.FileWalkDirection
import kotlin.io.walk as kotlinWalk

fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)

fun File.walkTopDown(): FileTreeWalk = walk(FileWalkDirection.TOP_DOWN)

fun File.walk(direction: FileWalkDirection = FileWalkDirection.TOP_DOWN): FileTreeWalk = kotlinWalk(direction)
