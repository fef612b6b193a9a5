package com.zalnenia.client.tv.utils

/**
 * Settings of the app's own requests.
 */
object Config {
    /** How long PlayRecordHelper waits for a record list, in milliseconds (the API client's 15 s read timeout). */
    const val REQUEST_TIMEOUT = 15_000L
}
