/*
 * Wraps work as a Callable that a TaskExecutor runs. The parameter is set with accept(param) and
 * the executor with accept(schedule); execute and cancel then call through to that executor. Four
 * nested subclasses fix how call turns the parameter into a result, so a subclass only supplies
 * the action or the computation.
 */
package com.vivo.game.plugin

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

abstract class Task<Param, Result> : Callable<Result> {
    var mParam: Param? = null
    var isCancelled: Boolean = false
        private set
    private var mSchedule: TaskExecutor? = null

    fun accept(schedule: TaskExecutor) {
        mSchedule = schedule
    }

    fun accept(param: Param) {
        mParam = param
    }

    /**
     * Only sets the flag; it does not stop a running call, and no code here clears the flag again.
     */
    fun cancelIfNeeded() {
        isCancelled = true
    }

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Returns false when no executor has been attached.
        return mSchedule?.cancel(mayInterruptIfRunning) ?: false
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun execute(): Result? {
        // Returns null without running anything when no executor has been attached.
        return mSchedule?.execute(this)
    }

    abstract class ResultAble<Param, Result> : Task<Param, Result>() {

        override fun call(): Result? {
            // A null parameter skips computeResult and yields null.
            return mParam?.let { computeResult(it) }
        }

        abstract fun computeResult(param: Param): Result?
    }

    abstract class ActionFollowResult<Param> : Task<Param, Void>() {

        override fun call(): Void? {
            // A null parameter skips the action, and call still returns null.
            mParam?.let { runAction(it) }
            return null
        }

        abstract fun runAction(param: Param)
    }

    abstract class JustAction : Task<Void, Void>() {

        override fun call(): Void? {
            runAction()
            return null
        }

        abstract fun runAction()
    }

    abstract class JustResult<Result> : Task<Void, Result>() {

        /**
         * Unlike the other subclasses, this one never reads mParam and declares a non-null Result.
         */
        override fun call(): Result {
            return computeResult()
        }

        abstract fun computeResult(): Result
    }
}
