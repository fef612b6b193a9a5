package com.zalnenia.client.tv.common

import androidx.lifecycle.o_2
import androidx.lifecycle.y_2

/**
 * Open so screens can extend it and share one count holder.
 */
open class CountViewModel : y_2() {
    val countLiveData = o_2<Int>()

    companion object
}
