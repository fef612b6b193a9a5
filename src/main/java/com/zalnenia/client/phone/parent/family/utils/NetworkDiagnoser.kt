/*
 * Runs a staged network check on a background thread and reports every stage to a callback on the
 * main thread. diagnose starts a thread that runs runDiagnosis, which goes through NETWORK, then
 * DNS, PING and HTTP for the configured host lists, and then FINISH. Each START, RESULT and END
 * event goes through postResult onto the main looper, so events arrive in the order they were
 * posted. The shared targetServer field, when set, sends DNS and ping to its host and HTTP to its
 * URL. Probe helpers return a success flag plus a timing, and the build*Suggestion functions turn
 * counts and averages into display text.
 */
package com.zalnenia.client.phone.parent.family.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

/**
 * 网络诊断器
 *
 * 负责执行分步骤的网络诊断：
 * - START：开始检测
 * - NETWORK：网络连通性检查
 * - DNS：域名解析检查
 * - PING：网络延迟检测
 * - HTTP：HTTP连接检查
 * - FINISH：完成
 *
 * NETWORK、DNS、PING、HTTP 各步骤依次输出 START、RESULT、END 状态
 */
object NetworkDiagnoser {

    /**
     * Declared in the order runDiagnosis emits the steps; START and FINISH each produce a single
     * event.
     */
    enum class DiagnoseStep {
        START,
        NETWORK,
        DNS,
        PING,
        HTTP,
        FINISH
    }

    /**
     * Each of NETWORK, DNS, PING and HTTP posts START, then RESULT, then END.
     */
    enum class StepState {
        START,
        RESULT,
        END
    }

    /**
     * One host's lookup outcome; resolveTime is measured for failed lookups too.
     */
    data class DnsDetail(
        val host: String,
        val success: Boolean,
        val resolveTime: Long,  // 解析时间 ms
        val errorMessage: String?
    )

    data class PingDetail(
        val host: String,
        val success: Boolean,
        val delay: Float,  // 延迟 ms
        val errorMessage: String?
    )

    data class HttpDetail(
        val host: String,
        val success: Boolean,
        val connectTime: Long,  // 连接时间 ms
        val errorMessage: String?
    )

    data class Suggestion(
        val summary: String,      // 标题
        val detail: String,       // 详情
        val hint: String          // 操作
    )

    /**
     * START events always carry success true. For DNS, success means every host resolved; for PING
     * and HTTP, it means at least one host answered.
     */
    data class StepResult(
        val step: DiagnoseStep,
        val state: StepState,
        val success: Boolean,
        val suggestion: Suggestion
    )

    /**
     * 诊断配置数据模型
     */
    data class DiagnoseConfig(
        val dnsDomains: List<String> = emptyList(),
        val pingHosts: List<String> = emptyList(),
        val httpsHosts: List<String> = emptyList()
    )

    /**
     * The server that every check goes to instead of the hosts the config names, when set: its base
     * URL, e.g. "http://127.0.0.1:8090/". A test bench sets it to its own machine; on a device it
     * stays null.
     */
    @JvmField
    var targetServer: String? = null

    /**
     * A fun interface, so both Kotlin lambdas and Java lambdas can implement it; runDiagnosis also
     * wraps it to track failures.
     */
    fun interface DiagnoseCallback {
        fun onResult(result: StepResult)
    }

    /**
     * 异步执行网络诊断
     *
     * @param context Android Context
     * @param config 诊断配置（包含DNS/Ping/HTTP需要检测的域名）
     * @param callback 结果回调（保证在主线程触发）
     */
    @JvmStatic
    fun diagnose(context: Context, config: DiagnoseConfig, callback: DiagnoseCallback) {
        // Every call gets its own thread, so overlapping calls run side by side and interleave
        // their events on the main looper.
        Thread {
            runDiagnosis(callback, config, context)
        }.start()
    }

    /**
     * Emits START, then NETWORK, DNS, PING, HTTP, then FINISH. A step with an empty host list
     * emits nothing. FINISH is posted with success true only when every earlier step passed.
     */
    private fun runDiagnosis(callback: DiagnoseCallback, config: DiagnoseConfig, context: Context) {
        // --- 开始检测 ---
        postResult(callback, StepResult(
            DiagnoseStep.START, StepState.START, true,
            Suggestion("开始检测", "", "")
        ))

        // --- 步骤1: 网络连通性 ---
        val networkOk = runStep(callback, DiagnoseStep.NETWORK, "正在检测网络") {
            // Runs on the diagnosis thread; it checks the active network's capabilities only and
            // sends no traffic.
            isNetworkConnected(context)
        }
        if (!networkOk) {
            postResult(callback, StepResult(
                DiagnoseStep.NETWORK, StepState.END, false,
                buildStepSuggestion(DiagnoseStep.NETWORK, false)
            ))
        }

        // Seeded with the NETWORK outcome because NETWORK reports straight to callback and
        // bypasses tracker.
        var allOk = networkOk
        // The postResult lambdas run tracker on the main thread, so allOk is written there. START
        // events carry true and never clear it; any false RESULT or END does.
        val tracker = DiagnoseCallback { r ->
            if (!r.success) allOk = false
            callback.onResult(r)
        }

        // --- 步骤2: DNS 解析（使用配置中的域名）---
        if (config.dnsDomains.isNotEmpty()) {
            // DNS, PING and HTTP still run after a NETWORK failure; the failure only reaches
            // FINISH through allOk.
            checkDnsHosts(tracker, config.dnsDomains)
        }

        // --- 步骤3: Ping 延迟（使用配置中的IP/域名）---
        if (config.pingHosts.isNotEmpty()) {
            checkPingHosts(tracker, config.pingHosts)
        }

        // --- 步骤4: HTTP 连接（使用配置中的地址）---
        if (config.httpsHosts.isNotEmpty()) {
            checkHttpHosts(tracker, config.httpsHosts)
        }

        // --- 完成 ---
        // Evaluated on the main thread, after every earlier result has been delivered.
        Handler(Looper.getMainLooper()).post {
            // Posted directly to callback rather than tracker, so the FINISH result itself never
            // changes allOk.
            callback.onResult(StepResult(
                DiagnoseStep.FINISH, StepState.END, allOk,
                buildStepSuggestion(DiagnoseStep.FINISH, allOk)
            ))
        }
    }

    // ======================== 步骤1：网络连通性 ========================

    /**
     * 检测网络是否真实可用，不仅检查NetworkInfo状态
     * 还验证网络是否真的具备互联网访问能力
     */
    fun isNetworkConnected(context: Context): Boolean {
        // Connectivity state comes from the system ConnectivityManager for whichever network is
        // active.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later, either VALIDATED or INTERNET is enough, so a network that only
        // declares internet capability counts as connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            return caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            // Before API 23, only the deprecated NetworkInfo connected flag is checked.
            @Suppress("DEPRECATION")
            val info = cm.activeNetworkInfo
            return info != null && info.isConnected
        }
    }

    // ======================== 步骤2：DNS 解析 ========================

    private fun checkDnsHosts(callback: DiagnoseCallback, hosts: List<String>) {
        postResult(callback, StepResult(
            DiagnoseStep.DNS, StepState.START, true,
            Suggestion("正在解析域名", "", "")
        ))

        // Keyed by the configured string, so a repeated host overwrites its entry, while
        // successCount still counts it twice.
        val dnsDetails = mutableMapOf<String, DnsDetail>()
        var totalResolveTime = 0L
        var successCount = 0

        // Hosts are resolved one at a time on this thread, so a slow resolver delays the whole
        // step.
        hosts.forEach { host ->
            val start = System.currentTimeMillis()
            var success = false
            var errMsg: String? = null
            try {
                // With targetServer set, every entry resolves the same host; any exception counts
                // as a failure.
                InetAddress.getByName(hostOf(host))
                success = true
            } catch (e: Exception) {
                errMsg = "解析失败"
            }
            val elapsed = System.currentTimeMillis() - start
            // Only successful lookups add to the average, so failures don't skew the timing.
            if (success) {
                successCount++
                totalResolveTime += elapsed
            }
            dnsDetails[host] = DnsDetail(host, success, elapsed, errMsg)
        }

        // A fixed 800 ms pause on the diagnosis thread comes after all lookups and before RESULT
        // is posted.
        sleepQuietly(800L) // 等待

        // Integer average; for example, 40 and 81 ms give 121 / 2 = 60. The value is -1 when
        // nothing resolved.
        val avgTime = if (successCount > 0) totalResolveTime / successCount else -1L
        // For example, 2 of 3 resolved gives partialSuccess true and fullSuccess false. Both 0 of
        // 3 and 3 of 3 give partialSuccess false.
        val partialSuccess = successCount in 1 until hosts.size
        val fullSuccess = successCount == hosts.size
        val dnsSuggestion = buildDnsSuggestion(fullSuccess, partialSuccess, successCount, hosts.size, avgTime)

        val step = DiagnoseStep.DNS
        postResult(callback, StepResult(
            step, StepState.RESULT, fullSuccess,
            dnsSuggestion
        ))
        postResult(callback, StepResult(
            step, StepState.END, fullSuccess, dnsSuggestion
        ))
    }

    // ======================== 步骤3：Ping 延迟 ========================

    private fun checkPingHosts(callback: DiagnoseCallback, hosts: List<String>) {
        postResult(callback, StepResult(
            DiagnoseStep.PING, StepState.START, true,
            Suggestion("正在检测网络延迟", "", "")
        ))

        val pingDetails = mutableMapOf<String, PingDetail>()
        var totalDelay = 0f
        var successCount = 0

        // Each pingHost call blocks for up to its 2-second deadline, and hosts run one after
        // another.
        hosts.forEach { host ->
            val result = pingHost(hostOf(host))
            if (result.first) {
                successCount++
                totalDelay += result.second
            }
            pingDetails[host] = PingDetail(host, result.first, result.second, if (!result.first) "连接超时" else null)
        }

        sleepQuietly(800L) // 等待

        // Float average over answered hosts only; for example, 30 ms and 50 ms give 40.0. The
        // value is -1 when none answered.
        val avgDelay = if (successCount > 0) totalDelay / successCount else -1f
        val partialSuccess = successCount in 1 until hosts.size
        // Unlike DNS, one answering host is enough for PING to pass.
        val pingSuggestion = buildPingSuggestion(successCount > 0, partialSuccess, avgDelay)

        val step = DiagnoseStep.PING
        postResult(callback, StepResult(
            step, StepState.RESULT, successCount > 0,
            pingSuggestion
        ))
        postResult(callback, StepResult(
            step, StepState.END, successCount > 0, pingSuggestion
        ))
    }

    // ======================== 步骤4：HTTP 连接 ========================

    private fun checkHttpHosts(callback: DiagnoseCallback, hosts: List<String>) {
        postResult(callback, StepResult(
            DiagnoseStep.HTTP, StepState.START, true,
            Suggestion("正在连接服务器", "", "")
        ))

        val httpDetails = mutableMapOf<String, HttpDetail>()
        var totalConnectTime = 0L
        var successCount = 0

        hosts.forEach { host ->
            val result = probeHttp(targetServer ?: host)
            if (result.first) {
                successCount++
                totalConnectTime += result.second
            }
            httpDetails[host] = HttpDetail(host, result.first, result.second,
                if (!result.first) "连接失败" else null)
        }

        sleepQuietly(800L) // 等待

        // Integer average connect time over reachable hosts; the value is -1 when none were
        // reachable.
        val avgConnectTime = if (successCount > 0) totalConnectTime / successCount else -1L
        val partialSuccess = successCount in 1 until hosts.size
        val httpSuggestion = buildHttpSuggestion(successCount > 0, partialSuccess, avgConnectTime)

        val step = DiagnoseStep.HTTP
        postResult(callback, StepResult(
            step, StepState.RESULT, successCount > 0,
            httpSuggestion
        ))
        postResult(callback, StepResult(
            step, StepState.END, successCount > 0, httpSuggestion
        ))
    }

    // ======================== 工具方法 ========================

    private fun runStep(callback: DiagnoseCallback, step: DiagnoseStep, startMessage: String, check: () -> Boolean): Boolean {
        // Shared flow for single-check steps: START first, then the check and an 800 ms pause,
        // then RESULT and END with the same suggestion. The check's result is returned.
        postResult(callback, StepResult(
            step, StepState.START, true,
            Suggestion(startMessage, "", "")
        ))
        val success = check.invoke()
        sleepQuietly(800L) // 等待
        postResult(callback, StepResult(
            step, StepState.RESULT, success,
            buildStepSuggestion(step, success)
        ))
        postResult(callback, StepResult(
            step, StepState.END, success,
            buildStepSuggestion(step, success)
        ))
        return success
    }

    /** 在主线程回调结果 */
    private fun postResult(callback: DiagnoseCallback, result: StepResult) {
        // A new main-looper Handler per post; they all share one message queue, so posts run in
        // FIFO order.
        Handler(Looper.getMainLooper()).post {
            callback.onResult(result)
        }
    }

    // ======================== 步骤标题建议 ========================

    private fun buildStepSuggestion(step: DiagnoseStep, success: Boolean): Suggestion =
        when (step) {
            // Only NETWORK and FINISH have texts here; DNS, PING and HTTP build theirs from counts
            // in the functions below.
            DiagnoseStep.NETWORK -> if (success) {
                Suggestion("网络连接正常", "设备已成功连接到网络", "网络正常")
            } else {
                Suggestion("无法打开网站", "当前设备无法访问互联网", "网络连接失败")
            }
            DiagnoseStep.FINISH -> if (success) {
                Suggestion("网络状态良好", "当前网络可以正常使用", "检测完成")
            } else {
                Suggestion("网络存在异常", "检测发现连接问题", "请根据提示逐项检查网络")
            }
            else -> Suggestion("", "", "")
        }

    // ======================== 步骤结果建议 ========================

    /** DNS 结果建议 */
    private fun buildDnsSuggestion(fullSuccess: Boolean, partialSuccess: Boolean, successCount: Int, totalHosts: Int, avgTime: Long): Suggestion {
        // The detail line always shows the ratio; for example, 2 of 3 gives "DNS部分成功 (2/3)".
        val detail = when {
            fullSuccess -> "DNS解析成功 ($successCount/$totalHosts)"
            partialSuccess -> "DNS部分成功 ($successCount/$totalHosts)"
            else -> "DNS解析失败 ($successCount/$totalHosts)"
        }
        return when {
            fullSuccess -> Suggestion("网站访问正常", "可以正常访问网站", detail)
            partialSuccess -> Suggestion("部分网站无法打开", "域名解析不稳定", detail)
            else -> Suggestion("无法打开网站", "网络无法找到对应的服务器地址", detail)
        }
    }

    /** Ping 结果建议 */
    private fun buildPingSuggestion(success: Boolean, partialSuccess: Boolean, avgDelay: Float): Suggestion {
        // Thresholds are checked in order and the number is truncated, so an average of 120.7 ms
        // gives "网络延迟正常 (120ms)".
        val detail = when {
            !success -> "网络连接失败 (超时)"
            avgDelay < 50 -> "网络延迟极佳 (${avgDelay.toInt()}ms)"
            avgDelay < 100 -> "网络延迟良好 (${avgDelay.toInt()}ms)"
            avgDelay < 200 -> "网络延迟正常 (${avgDelay.toInt()}ms)"
            avgDelay < 500 -> "网络延迟较慢 (${avgDelay.toInt()}ms)"
            else -> "网络延迟很差 (${avgDelay.toInt()}ms)"
        }
        return when {
            // partialSuccess implies success, so a run where every host answered takes the first
            // branch, and a run with no answers reaches else.
            success && !partialSuccess -> Suggestion("网络速度正常", "当前网络响应速度良好", detail)
            partialSuccess -> Suggestion("网络不太稳定", "可能出现卡顿或加载慢的情况", detail)
            else -> Suggestion("网络连接异常", "无法连接网络节点", detail)
        }
    }

    /** HTTP 结果建议 */
    private fun buildHttpSuggestion(success: Boolean, partialSuccess: Boolean, avgConnectTime: Long): Suggestion {
        // Same scheme as ping with wider bands; for example, 450 ms gives "服务器连接快速 (450ms)".
        val detail = when {
            !success -> "服务器连接失败 (超时)"
            avgConnectTime < 300 -> "服务器连接极快 (${avgConnectTime}ms)"
            avgConnectTime < 600 -> "服务器连接快速 (${avgConnectTime}ms)"
            avgConnectTime < 1000 -> "服务器连接正常 (${avgConnectTime}ms)"
            avgConnectTime < 2000 -> "服务器连接较慢 (${avgConnectTime}ms)"
            else -> "服务器连接很慢 (${avgConnectTime}ms)"
        }
        return when {
            success && !partialSuccess -> Suggestion("服务连接正常", "可以正常使用当前服务", detail)
            partialSuccess -> Suggestion("部分功能可能无法使用", "服务连接不稳定", detail)
            else -> Suggestion("无法连接服务", "当前服务暂时不可用", detail)
        }
    }

    // ======================== 辅助工具 ========================

    /** The host a DNS or ping check goes to: the configured one, or targetServer's. */
    private fun hostOf(host: String): String = targetServer?.let { URL(it).host } ?: host

    /**
     * Swallows interruption too, so the diagnosis thread keeps going and the interrupt flag is not
     * set again.
     */
    private fun sleepQuietly(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (ignore: Exception) {
        }
    }

    /**
     * 通过HEAD请求检测服务器是否可达（响应码200-399视为可达）
     *
     * @return Pair<Boolean, Long> -> 是否可达, 总耗时(ms)
     */
    private fun probeHttp(urlString: String): Pair<Boolean, Long> {
        // Timing starts before URL parsing, so cost covers connecting, the HEAD request and
        // reading the status line.
        val startTime = System.currentTimeMillis()
        return try {
            // A string already starting with "http://" or "https://" is used as is. A bare host
            // gets the plain http scheme.
            val url = URL(if (urlString.startsWith("http://") || urlString.startsWith("https://")) urlString else "http://$urlString")
            // The connection type follows the scheme: https URLs give an HttpsURLConnection, which
            // is a subclass and still fits the cast.
            val connection = url.openConnection() as HttpURLConnection
            // The connect and read limits are 3 seconds each, so one probe can take roughly 6
            // seconds before it fails.
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            // HEAD asks for headers only; the body is never read.
            connection.requestMethod = "HEAD"
            connection.connect()
            val responseCode = connection.responseCode
            // For example, a 301 redirect counts as reachable, while 404 or 500 returns false
            // along with its measured time.
            val reachable = responseCode in 200..399
            val cost = System.currentTimeMillis() - startTime
            connection.disconnect()
            reachable to cost
        } catch (e: Exception) {
            // Failures still report elapsed time; for example, a connect timeout reports about
            // 3000 ms.
            false to (System.currentTimeMillis() - startTime)
        }
    }

    /**
     * 检测IP或域名是否可达（延迟检测）
     *
     * @return Pair<Boolean, Float> -> 是否可达, 延迟(ms)，未取得时为-1
     */
    private fun pingHost(host: String): Pair<Boolean, Float> {
        var proc: Process? = null
        return try {
            // Runs the system ping binary with one echo request (-c 1) and a 2-second overall
            // deadline (-w 2). If the binary is missing, the exception path returns false and -1.
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "2", host))
            proc = process
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var latency = -1f
            var success = false
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // Any line with "time=" marks success even if the regex can't parse a number, and
                // latency then stays -1.
                if (line!!.contains("time=")) {
                    // Also accepts a full-width colon after "time". For example, "icmp_seq=1
                    // ttl=57 time=23.4 ms" yields 23.4.
                    val icmpPattern = Regex("time[=：](\\d+\\.?\\d*)\\s*ms")
                    val match = icmpPattern.find(line!!)
                    if (match != null) {
                        latency = match.groupValues[1].toFloat()
                    }
                    success = true
                }
            }
            process.waitFor()
            // A parsed latency of 0 is reported as -1, the same as no reading.
            success to if (latency > 0) latency else -1f
        } catch (e: Exception) {
            false to -1f
        } finally {
            // Runs on both the success and exception paths, so the ping process is always
            // destroyed once it was started.
            proc?.destroy()
        }
    }
}
