/*
 * Runs account and device requests through RetrofitManager, reports each outcome on its own
 * LiveData and logs each step through FeedBackUtil. sendSms, modifyPrimaryDevice, unblockUd and
 * logout are counted: each calls beginRequest before the call and finishRequest in both callbacks.
 * A counted request that fails reports 0 instead of -1 if tokenPending is still set at that point.
 * queryUdInfo, reportUdAuth and pollUdAuthPool are not counted and leave the token state alone.
 */
package com.zalnenia.client.tv.activity.devices

import androidx.lifecycle.MutableLiveData
import com.zalnenia.client.tv.common.CountViewModel
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.bean.user.UcUdAuthVO
import com.zalnenia.library.bean.user.UcUserUdAuthPoolReq
import com.zalnenia.library.bean.user.UcUserUdModifyReq
import com.zalnenia.library.bean.user.UserUdAggrVO
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import com.zalnenia.library.utils.FeedBackUtil
import com.zalnenia.library.utils.ToastUtil
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicInteger

/**
 * 账号与设备管理页的ViewModel。
 *
 * 1. 通过FeedBackUtil记录网络请求的发起与结果。
 * 2. pendingRequests统计进行中的请求数，在回调中递减。
 * 3. 提供主设备更新、同网认证上报、解除限制、发送验证码等功能。
 */
class DeviceManagerViewModel : CountViewModel() {

    companion object

    //账号信息汇聚数据liveData
    val udAggrData = MutableLiveData<UserUdAggrVO>()

    //设备退出结果liveData
    val logoutData = MutableLiveData<LogoutResult>()

    //主设备信息更新结果liveData
    val pdModifyData = MutableLiveData<Int>()

    //超限设备解除结果liveData
    val unblockData = MutableLiveData<Int>()

    //验证码发送结果liveData（1=成功, -1=失败, 0=失败且已标记pending）
    val smsData = MutableLiveData<Int>()

    //同网认证上报结果liveData（1=成功）
    val authReportData = MutableLiveData<Int>()

    //同网轮询结果liveData
    val authPoolData = MutableLiveData<AuthPoolResult?>()

    /**
     * 同网轮询结果
     *
     * @property vo        轮询结果VO，null表示失败
     * @property success   是否轮询请求成功
     */
    data class AuthPoolResult(val vo: UcUdAuthVO?, val success: Boolean)

    /**
     * 退出设备结果
     *
     * @property result 退出结果：1=成功，-1=失败，0=失败且已标记pending
     * @property udid   退出的设备udid
     */
    data class LogoutResult(val result: Int, val udid: String)

    //当前进行中的请求计数
    private val pendingRequests = AtomicInteger(0)

    //是否已通过setPendingToken标记pending，失败回调据此返回0
    @Volatile
    private var tokenPending = false

    //通过setPendingToken暂存的值
    @Volatile
    private var pendingToken: String? = null

    //解除限制成功的提示信息
    @Volatile
    private var unblockMessage: String? = null

    //同网在线检测轮询订阅引用，供取消使用
    @Volatile
    private var authPoolDisposable: Disposable? = null

    /**
     * Prefixes each message with the class name before passing it to FeedBackUtil for the
     * application instance.
     */
    private fun log(msg: String) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance())
            .save("DeviceManagerViewModel: $msg")
    }

    /**
     * Clears any stashed token, the pending flag and the last unblock message, then raises the
     * count. For example, a logout raises the count to 1 and setPendingToken("a") stores "a"; a
     * following sendSms then discards "a" and raises the count to 2.
     */
    private fun beginRequest() {
        pendingToken = null
        tokenPending = false
        unblockMessage = null
        pendingRequests.incrementAndGet()
    }

    /**
     * Called from both onNext and onError of each counted request, so the count drops back after
     * one callback per started request; the token state is not touched here.
     */
    private fun finishRequest() {
        pendingRequests.decrementAndGet()
    }

    /**
     * 查询账号设备列表信息
     *
     * @param scn 场景类型
     */
    fun queryUdInfo(scn: String) {
        log("queryUdInfo: 发起设备列表查询,scn=$scn")
        // countLiveData goes to 1 before the call, to 4 on success and to 6 on failure; this query
        // does not change pendingRequests.
        countLiveData.value = 1
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.getUserUdInfo(scn, object : ZalneniaObserver<UserUdAggrVO>() {
            override fun onNext(vo: UserUdAggrVO) {
                super.onNext(vo)
                log("queryUdInfo onNext: 查询成功,设备数=${vo.list?.size ?: 0},blocked=${vo.isBlocked}")
                countLiveData.setValue(4)
                udAggrData.setValue(vo)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                log("queryUdInfo onError: 查询失败,err=${e.message}")
                countLiveData.setValue(6)
            }
        })
    }

    /**
     * 发送验证码到指定手机号
     *
     * @param mobile 接收验证码的手机号
     * @param type   验证码类型
     */
    fun sendSms(mobile: String, type: Int) {
        // Only the type is logged, not the mobile number.
        log("sendSms: 发起验证码发送,type=$type")
        beginRequest()
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.getSmsCode(mobile, type, object : ZalneniaObserver<MsgInfo>() {
            override fun onNext(msgInfo: MsgInfo) {
                super.onNext(msgInfo)
                finishRequest()
                // A server message is shown as a toast only when it is present; success is
                // reported as 1 either way.
                if (!msgInfo.msg.isNullOrEmpty()) {
                    ToastUtil.showShortToast(ZalneNiaApplication.instance, msgInfo.msg)
                }
                log("sendSms onNext: 成功")
                smsData.setValue(1)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                finishRequest()
                // tokenPending is true only if setPendingToken succeeded while this request was
                // counted and neither another counted request nor takePendingToken has cleared it
                // since; in that case the failure is 0, otherwise -1.
                val result = if (!tokenPending) -1 else 0
                log("sendSms onError: result=$result,err=${e.message}")
                smsData.setValue(result)
            }
        })
    }

    /**
     * 主设备信息更新
     *
     * @param verifyCode 手机验证码
     */
    fun modifyPrimaryDevice(verifyCode: String) {
        // Only the length of the code is logged.
        log("userPdModify: 发起主设备更新请求,验证码长度=${verifyCode.length}")
        val modifyReq = UcUserUdModifyReq()
        // The scene is fixed here; unblockUd sends the same request type without setting it.
        modifyReq.scn = "pd_confirm"
        modifyReq.verifyCode = verifyCode
        beginRequest()
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.userPdModify(modifyReq, object : ZalneniaObserver<MsgInfo>() {
            override fun onNext(msgInfo: MsgInfo) {
                super.onNext(msgInfo)
                finishRequest()
                log("userPdModify onNext: 成功")
                pdModifyData.setValue(1)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                finishRequest()
                val result = if (!tokenPending) -1 else 0
                log("userPdModify onError: result=$result,err=${e.message}")
                pdModifyData.setValue(result)
            }
        })
    }

    /**
     * 同网认证上报
     */
    fun reportUdAuth() {
        log("userUdAuthReport: 发起同网认证上报")
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.userUdAuthReport(object : ZalneniaObserver<MsgInfo>() {
            override fun onNext(msgInfo: MsgInfo) {
                super.onNext(msgInfo)
                if (!msgInfo.msg.isNullOrEmpty()) {
                    ToastUtil.showShortToast(ZalneNiaApplication.instance, msgInfo.msg)
                }
                log("userUdAuthReport onNext: 成功")
                authReportData.setValue(1)
            }

            // Failure is only logged; authReportData receives no value, so its observers only ever
            // see 1.
            override fun onError(e: Throwable) {
                super.onError(e)
                log("userUdAuthReport onError: 上报失败,err=${e.message}")
            }
        })
    }

    /**
     * 同网认证轮询
     *
     * @param num 请求中的num参数
     */
    fun pollUdAuthPool(num: Int) {
        log("userUdAuthPool: 发起同网认证轮询,num=$num")
        // Any earlier tracked poll is disposed first, so authPoolDisposable holds at most one poll
        // subscription.
        cancelAuthPool()
        val retrofitManager = RetrofitManager.getInstance()
        val req = UcUserUdAuthPoolReq()
        req.num = num
        retrofitManager.userUdAuthPool(req, object : ZalneniaObserver<UcUdAuthVO>() {
            override fun onNext(vo: UcUdAuthVO) {
                super.onNext(vo)
                // The field is cleared on completion, so a later cancelAuthPool leaves the
                // finished subscription alone.
                authPoolDisposable = null
                log("userUdAuthPool onNext: retry=${vo.isRetry},rst=${vo.isRst},msg=${vo.msg}")
                authPoolData.setValue(AuthPoolResult(vo, true))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                authPoolDisposable = null
                log("userUdAuthPool onError: 轮询失败,err=${e.message}")
                // Failure is reported as (null, false); success always carries true.
                authPoolData.setValue(AuthPoolResult(null, false))
            }

            // The disposable arrives here before onNext or onError, which lets cancelAuthPool
            // reach a poll that is still running.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                authPoolDisposable = d
            }
        })
    }

    /**
     * 取消正在进行的同网认证轮询
     */
    fun cancelAuthPool() {
        // The field is copied and nulled before disposing, so a second call finds nothing; the log
        // line is written only when a live subscription was disposed.
        val d = authPoolDisposable
        authPoolDisposable = null
        if (d != null && !d.isDisposed) {
            d.dispose()
            log("cancelAuthPool: 取消同网认证轮询请求")
        }
    }

    /**
     * 解除设备限制
     *
     * @param verifyCode 手机验证码
     */
    fun unblockUd(verifyCode: String) {
        log("userUdUnblock: 发起解除限制请求,验证码长度=${verifyCode.length}")
        val modifyReq = UcUserUdModifyReq()
        modifyReq.verifyCode = verifyCode
        beginRequest()
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.userUdUnblock(modifyReq, object : ZalneniaObserver<MsgInfo>() {
            override fun onNext(msgInfo: MsgInfo) {
                super.onNext(msgInfo)
                finishRequest()
                log("userUdUnblock onNext: 成功,msg=${msgInfo.msg}")
                // The message is stored before unblockData is set, so an observer reacting to 1
                // can read it through takeUnblockMessage; the next counted request clears it.
                unblockMessage = msgInfo.msg
                unblockData.setValue(1)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                finishRequest()
                // Failure follows the same 0 or -1 rule as the other counted requests.
                val result = if (!tokenPending) -1 else 0
                log("userUdUnblock onError: result=$result,err=${e.message}")
                unblockData.setValue(result)
            }
        })
    }

    /**
     * 退出指定设备
     *
     * @param token 用户token
     * @param udid  退出的设备UDID
     */
    fun logout(token: String, udid: String) {
        // Both callbacks capture udid and return it in LogoutResult, so each result names its
        // device.
        log("logout: 发起退出设备请求,udid=$udid")
        beginRequest()
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.udLogout(token, udid, object : ZalneniaObserver<MsgInfo>() {
            override fun onNext(msgInfo: MsgInfo) {
                super.onNext(msgInfo)
                finishRequest()
                log("logout onNext: 退出成功,udid=$udid")
                logoutData.setValue(LogoutResult(1, udid))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                finishRequest()
                val result = if (!tokenPending) -1 else 0
                log("logout onError: result=$result,udid=$udid,err=${e.message}")
                logoutData.setValue(LogoutResult(result, udid))
            }
        })
    }

    /**
     * 在有进行中的请求时暂存[pendingToken]并标记pending。
     *
     * @param pendingToken 要暂存的值
     * @return 没有进行中的请求时返回false，否则返回true
     */
    fun setPendingToken(pendingToken: String?): Boolean {
        // Stores nothing and returns false when no counted request is running. For example, with
        // one logout running the count is 1, so the token is stored and a failed logout then
        // reports 0.
        if (pendingRequests.get() <= 0) {
            return false
        }
        this.pendingToken = pendingToken
        this.tokenPending = true
        return true
    }

    /**
     * Returns the stashed value once and clears both it and the flag, so a counted request that
     * fails after this call reports -1 again.
     */
    fun takePendingToken(): String? {
        val t = pendingToken
        pendingToken = null
        tokenPending = false
        return t
    }

    /**
     * 获取解除限制成功的提示信息
     */
    fun takeUnblockMessage(): String? {
        // One-shot read: a second call returns null until another successful unblock stores a
        // message.
        val msg = unblockMessage
        unblockMessage = null
        return msg
    }

}
