/*
 * Cancels the given job and suspends until it has fully finished.
 */
package app.media

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

public class DelayCoroutine(private val job: Job) {
    public suspend fun run() {
        job.cancelAndJoin()
    }
}
