/*
 * Callable unit of work that keeps its input in mParam and is run or cancelled through an attached
 * AbsSchedule. accept(schedule) must come before execute or cancel; without a schedule they return
 * null and false. The nested bases adapt call in four ways: a pure side effect, a consumer of
 * mParam, a mapper of mParam, or a parameterless result. The consumer and mapper are skipped while
 * mParam is null.
 */
package com.vivo.game.pluginframework

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

abstract class Task<Param, Result> : Callable<Result?> {
    private var mSchedule: AbsSchedule? = null
    var isCancelled: Boolean = false
        private set
    var mParam: Param? = null

    fun accept(schedule: AbsSchedule) {
        mSchedule = schedule
    }

    fun accept(param: Param) {
        mParam = param
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class, ExecutionException::class)
    fun execute(): Result? {
        // Passes the task itself to the schedule and casts whatever comes back to Result without a
        // checked cast.
        return mSchedule?.run(this) as Result?
    }

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return mSchedule?.cancel(mayInterruptIfRunning) ?: false
    }

    fun cancelIfNeeded() {
        isCancelled = true
    }

    abstract class JustAction : Task<Void, Void>() {
        abstract fun doAction()
        override fun call(): Nothing? {
            doAction()
            return null
        }
    }

    abstract class ActionFollowResult<Param> : Task<Param, Void>() {
        abstract fun consume(value: Param)
        override fun call(): Void? {
            mParam?.also(::consume)
            return null
        }
    }

    abstract class ResultAble<Param, Result> : Task<Param, Result>() {
        abstract fun computeWith(value: Param): Result
        override fun call() = mParam?.let(::computeWith)
    }

    abstract class JustResult<Result> : Task<Void, Result>() {
        override fun call() = computeResult()
        abstract fun computeResult(): Result
    }
}
