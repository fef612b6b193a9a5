/*
 * Exposes an integer count as mutable LiveData that observers of this ViewModel share.
 */
package com.zalnenia.client.tv.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class CountViewModel : ViewModel() {
    val countLiveData = MutableLiveData<Int>()

    companion object
}
