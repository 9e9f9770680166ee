package fr.zenbefen.mymoveo.utils

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * A duration in the unit it was given in; intervals compare by their length.
 */
data class TimeInterval(val value: Long, val unit: TimeUnit) : Comparable<TimeInterval> {
    val milliseconds: Long
        get() = unit.toMillis(value)

    fun toDuration(): Duration = milliseconds.milliseconds

    override fun compareTo(other: TimeInterval): Int = milliseconds.compareTo(other.milliseconds)
}

fun Date.addingTimeInterval(interval: TimeInterval): Date = Date(time + interval.milliseconds)
