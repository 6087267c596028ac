/*
 * Reads an auth cookie from the work input, fetches mobile info through ApiClient and stores the
 * returned group id and name as Firebase Analytics user properties. A missing cookie fails at
 * once, while a failed fetch or property update is retried by WorkManager until the attempt limit.
 */
package com.evmetor

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ui.ApiClient
import com.google.firebase.analytics.FirebaseAnalytics

class RegisterNotificationsWorker(
    val appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // A missing cookie, or one that is not a String, ends the work as failed with no retry.
        val authCookie = inputData.keyValueMap["authCookie"] as? String ?: return Result.failure()

        // runCatching also catches exceptions thrown inside the map block, so a failed analytics
        // update leads to a retry as well.
        return runCatching {
            ApiClient.service.getMobileInfo(authCookie)
        }.map { loginResponse ->
            with(FirebaseAnalytics.getInstance(appContext)) {
                setUserProperty("GroupID", loginResponse.data.group.id.toString())
                setUserProperty("GroupName", loginResponse.data.group.name)
            }
        }.fold(
            onSuccess = {
                Result.success()
            },
            onFailure = {
                // Stop retrying once more than three attempts have been made
                if (runAttemptCount > 3) {
                    // runAttemptCount starts at 0, so runs 0 through 3 retry and the fifth run
                    // gives up.
                    Result.failure()
                } else {
                    Result.retry()
                }
            },
        )
    }
}
