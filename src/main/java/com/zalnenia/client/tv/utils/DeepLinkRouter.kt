/*
 * Routes a deep-link URI to a native page: the page query parameter becomes the ARouter path,
 * every other parameter becomes a typed Postcard extra chosen by its value prefix in handlers, and
 * navigation runs last. Failures are never thrown to the caller; each outcome is logged through
 * saveLog.
 */
package com.zalnenia.client.tv.utils

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.library.utils.FeedBackUtil

/**
 * 深度链接 URI → 原生页面路由解析器
 *
 * 支持参数类型前缀：
 *   INT_xxx   → withInt
 *   LONG_xxx  → withLong
 *   FLOAT_xxx → withFloat
 *   DOUBLE_xxx→ withDouble
 *   BOOL_xxx  → withBoolean
 *   STR_xxx   → withString
 * 无前缀      → 自动推断（Int 或 String）
 */
object DeepLinkRouter {

    /**
     * apply casts back to whatever parse returned, so both halves of a rule must use the same
     * type.
     */
    private class ParamRule(
        val parse: (String) -> Any,
        val apply: (Postcard, String, Any) -> Unit
    )

    /** 前缀 → 解析规则映射 */
    private val handlers: Map<String, ParamRule> = mapOf(
        "INT_" to ParamRule(String::toInt, { p, k, v -> p.withInt(k, v as Int) }),
        "LONG_" to ParamRule(String::toLong, { p, k, v -> p.withLong(k, v as Long) }),
        "FLOAT_" to ParamRule(String::toFloat, { p, k, v -> p.withFloat(k, v as Float) }),
        "DOUBLE_" to ParamRule(String::toDouble, { p, k, v -> p.withDouble(k, v as Double) }),
        "BOOL_" to ParamRule({ v -> v.equals("true", ignoreCase = true) || v == "1" }, { p, k, v -> p.withBoolean(k, v as Boolean) }),
        "STR_" to ParamRule({ it }, { p, k, v -> p.withString(k, v as String) })
    )

    /**
     * 处理深度链接 URI，解析 page 参数并路由到原生页面。
     * 解析失败时只记录日志。
     *
     * @param deeplinkUriStr 深度链接 URI 字符串
     */
    fun handleDeepLink(deeplinkUriStr: String) {
        if (deeplinkUriStr.isBlank()) {
            saveLog(" URI 为空，忽略")
            return
        }
        // Everything from parsing to navigation sits in one try, so a bad value in any parameter,
        // e.g. INT_abc, aborts the whole jump, because navigation only happens after the loop.
        try {
            val uri = Uri.parse(deeplinkUriStr)
            val page = uri.getQueryParameter("page")
            if (page.isNullOrEmpty()) {
                saveLog(" 缺少 page 参数，无法跳转: $deeplinkUriStr")
                return
            }
            saveLog(" page=$page")
            val postcard = ARouter.getInstance().build(page)

            // 提取所有参数（排除 page 自身），按前缀自动解析类型
            val paramNames = uri.queryParameterNames ?: emptySet()
            for (key in paramNames) {
                if (key == "page") continue
                val raw = uri.getQueryParameter(key)
                if (raw.isNullOrEmpty()) continue

                // The prefix is matched on the value, not the key: for
                // ?page=/a/b&id=INT_42&on=BOOL_1, id gets withInt 42 and on gets withBoolean true,
                // while BOOL_yes would give false. Prefixes are case-sensitive, so int_42 falls
                // through to the fallback and is passed as a String.
                val handler = handlers.entries.firstOrNull { raw.startsWith(it.key) }
                if (handler != null) {
                    val value = handler.value.parse(raw.removePrefix(handler.key))
                    handler.value.apply(postcard, key, value)
                    saveLog(" 参数: $key=$raw -> $value")
                } else {
                    // 无前缀时：能转成整数则按 Int 传，否则按 String 传
                    val intVal = raw.toIntOrNull()
                    // As a fallback, 007 becomes Int 7. The value 2147483648 exceeds Int range, so
                    // toIntOrNull returns null and it is passed as a String.
                    if (intVal != null) {
                        postcard.withInt(key, intVal)
                        saveLog(" 参数(兼容): $key=$raw -> Int=$intVal")
                    } else {
                        postcard.withString(key, raw)
                        saveLog(" 参数(兼容): $key=$raw -> String")
                    }
                }
            }

            postcard.navigation()
            saveLog(" 跳转成功: page=$page")
        } catch (e: Exception) {
            saveLog(" 解析失败: $deeplinkUriStr, error=${e.message}")
        }
    }

    /**
     * 保存深度链接日志
     */
    private fun saveLog(message: String) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance())
            .save("zalnenia_deeplink--> $message")
    }
}
