/*
 * Loads the account's logged-in devices once for each refresh call and exposes the request state
 * and the device list as LiveData. The state lives in CountViewModel's countLiveData.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalnenia.client.tv.common.CountViewModel
import com.zalnenia.library.bean.user.DeviceInfo
import com.zalnenia.library.bean.user.UserDeviceEntity
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver

/**
 * 设备列表页(只读)的ViewModel。
 *
 * state: 1=加载中, 4=成功, 6=失败; deviceList在成功时更新。
 */
class DeviceListViewModel : CountViewModel() {

    /**
     * Only the read-only LiveData view leaves the class; the list keeps its last value when a
     * refresh fails.
     */
    private val deviceList = MutableLiveData<List<DeviceInfo>>()

    fun getState(): LiveData<Int> = countLiveData

    fun getDeviceList(): LiveData<List<DeviceInfo>> = deviceList

    /**
     * 重新查询当前账号登录的设备
     */
    fun refresh() {
        // LiveData.setValue must run on the main thread, so refresh and these observer callbacks
        // are expected to run there.
        countLiveData.value = 1
        RetrofitManager.getInstance().queryUdInfo(object : ZalneniaObserver<UserDeviceEntity>() {
            override fun onNext(entity: UserDeviceEntity) {
                super.onNext(entity)
                // The state is set first: the list observer drops lists that arrive in any other state.
                countLiveData.value = 4
                // A null list from the server becomes an empty list.
                deviceList.value = entity.list ?: emptyList()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                countLiveData.value = 6
            }
        })
    }
}
