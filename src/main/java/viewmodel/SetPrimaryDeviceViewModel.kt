/*
 * Drives the primary-device page: one query fills deviceListData, and the confirm, modify and
 * send-code calls each report through their own Int LiveData by way of resultObserver. Those three
 * requests share pendingRequests and the flowError pair. These let the base activity's error
 * callback mark a failure as a business error through isFlowError before the observer's onError
 * reads the flag. The page then calls getErrorMsg once to take the message.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalnenia.client.tv.common.CountViewModel
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.bean.user.UcUserUdModifyReq
import com.zalnenia.library.bean.user.UserUdAggrVO
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import com.zalnenia.library.utils.FeedBackUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * 设置主设备页的ViewModel：查询设备列表、确认本机为主设备(pd/confirm)、
 * 凭验证码更换主设备(pd/modify)、发送主设备验证码(type 8)。
 *
 * 结果值：1=成功，0=业务失败(服务端msg经getErrorMsg取出)，-1=网络失败。
 * loadState：1=加载中，4=成功，6=失败。
 */
class SetPrimaryDeviceViewModel : CountViewModel() {

    private val deviceListData = MutableLiveData<UserUdAggrVO>()
    private val confirmResult = MutableLiveData<Int>()
    private val modifyResult = MutableLiveData<Int>()
    private val sendCodeResult = MutableLiveData<Int>()

    //进行中的确认/更换/发码请求数，isFlowError据此判断业务错误是否属于本页流程
    private val pendingRequests = AtomicInteger(0)

    /**
     * Written by isFlowError on the activity's error path and read in onError, hence volatile; all
     * three request kinds share it.
     */
    @Volatile
    private var flowError = false

    @Volatile
    private var flowErrorMsg: String? = null

    fun getLoadState(): LiveData<Int> = countLiveData

    fun getDeviceListData(): LiveData<UserUdAggrVO> = deviceListData

    fun getConfirmResult(): LiveData<Int> = confirmResult

    fun getModifyResult(): LiveData<Int> = modifyResult

    fun getSendCodeResult(): LiveData<Int> = sendCodeResult

    private fun log(msg: String) {
        // Each step is saved by FeedBackUtil with this class's name as a prefix.
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance())
            .save("SetPrimaryDeviceViewModel: $msg")
    }

    /**
     * 查询账号设备列表
     *
     * @param scn 场景类型
     */
    fun queryDeviceList(scn: String) {
        log("queryDeviceList: scn=$scn")
        countLiveData.value = 1
        RetrofitManager.getInstance().getUserUdInfo(scn, object : ZalneniaObserver<UserUdAggrVO>() {
            override fun onNext(vo: UserUdAggrVO) {
                super.onNext(vo)
                // State 4 is set before the data, the same order DeviceListViewModel keeps.
                countLiveData.value = 4
                deviceListData.value = vo
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                countLiveData.value = 6
            }
        })
    }

    /**
     * 确认本机为主设备
     */
    fun confirmPrimary() {
        log("userPdConfirm")
        RetrofitManager.getInstance().userPdConfirm(resultObserver(confirmResult))
    }

    /**
     * 凭验证码更换主设备
     */
    fun modifyPrimary(verifyCode: String) {
        // Only the code's length is logged, never the code itself.
        log("userPdModify: 验证码长度=${verifyCode.length}")
        val req = UcUserUdModifyReq()
        req.scn = "pd_confirm"
        req.verifyCode = verifyCode
        RetrofitManager.getInstance().userPdModify(req, resultObserver(modifyResult))
    }

    /**
     * 发送主设备验证码(type 8)
     */
    fun sendVerifyCode(mobile: String) {
        log("sendVerifyCode: type=8")
        RetrofitManager.getInstance().getSmsCode(mobile, 8, resultObserver(sendCodeResult))
    }

    /**
     * The base activity's error callback arrives before the observer's onError. While one of this
     * page's requests is in flight, the message is kept for getErrorMsg and the failure reports 0.
     */
    fun isFlowError(msg: String?): Boolean {
        // With no confirm, modify or send-code request in flight, the message is not kept and
        // false is returned.
        if (pendingRequests.get() <= 0) {
            return false
        }
        flowErrorMsg = msg
        flowError = true
        return true
    }

    /**
     * One-shot: returns the kept business error message and clears it.
     */
    fun getErrorMsg(): String? {
        val msg = flowErrorMsg
        flowErrorMsg = null
        flowError = false
        return msg
    }

    private fun resultObserver(target: MutableLiveData<Int>): ZalneniaObserver<MsgInfo> {
        // Creating an observer starts a new request: any kept error is dropped and the in-flight
        // count rises before the request is sent. For example, confirmPrimary makes the count 1,
        // isFlowError("x") stores "x", and onError then drops the count to 0 and posts 0. A
        // failure with no isFlowError call posts -1.
        flowError = false
        flowErrorMsg = null
        pendingRequests.incrementAndGet()
        return object : ZalneniaObserver<MsgInfo>() {
            override fun onNext(msgInfo: MsgInfo) {
                super.onNext(msgInfo)
                // The count drops before setValue, which notifies active observers at once, so
                // code they run already sees no request in flight.
                pendingRequests.decrementAndGet()
                target.value = 1
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                pendingRequests.decrementAndGet()
                target.value = if (flowError) 0 else -1
            }
        }
    }
}
