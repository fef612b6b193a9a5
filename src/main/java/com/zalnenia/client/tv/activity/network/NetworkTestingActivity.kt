/*
 * Runs a network diagnosis when the screen opens and shows its progress in four rows: link, DNS,
 * ping and server checks. onCreate inflates the binding, sizes every view through resolutionUtil,
 * then passes a fixed DiagnoseConfig to NetworkDiagnoser. The callback logs each StepResult
 * through saveFeedback. showStep then sends it to the row for its step, where updateStepStatus
 * drives a spinner, message text and pass/fail icon through the START, RESULT and END states. Each
 * spinner keeps its ObjectAnimator in the view tag so that stopRotation can cancel it, and
 * onDestroy stops all four.
 */
package com.zalnenia.client.tv.activity.network

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser
import com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.DiagnoseCallback
import com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.DiagnoseConfig
import com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.DiagnoseStep
import com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.StepResult
import com.zalnenia.client.tv.R
import com.zalnenia.client.tv.common.BaseActivity
import com.zalnenia.client.tv.utils.RouteNavigator
import app.binding.HomePageBinding

/**
 * 网络诊断测试页面，展示网络、DNS、Ping与服务器检测的状态。
 */
@Route(path = "/activity/network_testing")
class NetworkTestingActivity : BaseActivity() {
    /**
     * Set in onCreate before any other member uses it; setupViews, the diagnosis callback and
     * onDestroy all read it.
     */
    private lateinit var binding: HomePageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews and startNetworkTest, because both reach views
        // through it, and the callback may start updating rows as soon as diagnose is called.
        binding = HomePageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        startNetworkTest()
    }

    override fun onDestroy() {
        // Cancels any spinner still turning. stopRotation can be called on a row whose spinner
        // never started, because the missing tag casts to null and the cancel is skipped.
        stopRotation(binding.networkLinkLoading)
        stopRotation(binding.networkDnsLoading)
        stopRotation(binding.networkPingLoading)
        stopRotation(binding.networkServerLoading)
        super.onDestroy()
    }

    /**
     * 配置页面内各视图的尺寸与间距。
     */
    private fun setupViews() {
        setupHeader()
        setupStepRows()
    }

    /**
     * 调整页面顶部区域，包含标题图标、标题文字与联系客服入口。
     */
    private fun setupHeader() {
        // The cast assumes the parent is a RelativeLayout. Assigning layoutParams back makes the
        // view lay out again with the new margins.
        val bodyParams = binding.titleBarLayout.layoutParams as RelativeLayout.LayoutParams
        bodyParams.leftMargin = resolutionUtil.px2dp2pxWidth(90f)
        bodyParams.rightMargin = resolutionUtil.px2dp2pxWidth(90f)
        bodyParams.topMargin = resolutionUtil.px2dp2pxHeight(80f)
        binding.titleBarLayout.layoutParams = bodyParams

        val backWidth = resolutionUtil.px2dp2pxWidth(44f)
        val backHeight = resolutionUtil.px2dp2pxHeight(44f)
        val backParams = binding.titleIcon.layoutParams as RelativeLayout.LayoutParams
        backParams.width = backWidth
        backParams.height = backHeight
        binding.titleIcon.layoutParams = backParams
        // The image is loaded at the same converted width and height given to the view, so it fits
        // the resized icon.
        binding.titleIcon.setLocalImg(this, R.drawable.icon_network, backWidth, backHeight)

        binding.titleText.textSize = resolutionUtil.px2sp2px(45f).toFloat()
        binding.titleText.paint.isFakeBoldText = true

        val contactParams = binding.contactServiceButton.layoutParams as RelativeLayout.LayoutParams
        contactParams.width = resolutionUtil.px2dp2pxWidth(240f)
        contactParams.height = resolutionUtil.px2dp2pxHeight(64f)
        binding.contactServiceButton.layoutParams = contactParams
        binding.contactServiceButton.setTitle(getString(R.string.contact_service))
        binding.contactServiceButton.setLogo(R.drawable.icon_service_wechat)
        binding.contactServiceButton.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0f))
        binding.contactServiceButton.setLogoWidthandHight(
            resolutionUtil.px2dp2pxWidth(36f),
            resolutionUtil.px2dp2pxHeight(36f)
        )
        // Logs the tap first, then opens the feedback route with the contact title and a prompt
        // text.
        binding.contactServiceButton.setOnClickListener {
            saveFeedback("点击联系客服,跳转反馈页")
            RouteNavigator.openFeedback(
                getString(R.string.contact_service),
                "微信扫码联系客服，回复更快哦"
            )
        }
    }

    /**
     * 设置检测步骤列表的边距及每一行的尺寸。
     */
    private fun setupStepRows() {
        val layoutParams = binding.networkContentLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90f)
        layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90f)
        binding.networkContentLayout.layoutParams = layoutParams

        // The first row gets a zero left margin and each later row gets this gap, so space appears
        // only between rows and not before the first one.
        val gap = resolutionUtil.px2dp2pxWidth(60f)
        styleStepRow(
            binding.networkLinkLayout,
            binding.networkLinkTitle,
            binding.networkLinkMessage,
            binding.networkLinkLoading,
            binding.networkLinkStatus,
            binding.networkLinkImg,
            0
        )
        styleStepRow(
            binding.networkDnsLayout,
            binding.networkDnsTitle,
            binding.networkDnsMessage,
            binding.networkDnsLoading,
            binding.networkDnsStatus,
            binding.networkDnsImg,
            gap
        )
        styleStepRow(
            binding.networkPingLayout,
            binding.networkPingTitle,
            binding.networkPingMessage,
            binding.networkPingLoading,
            binding.networkPingStatus,
            binding.networkPingImg,
            gap
        )
        styleStepRow(
            binding.networkServerLayout,
            binding.networkServerTitle,
            binding.networkServerMessage,
            binding.networkServerLoading,
            binding.networkServerStatus,
            binding.networkServerImg,
            gap
        )
    }

    /**
     * 设置单个检测行的高度、边距、图标尺寸与文字大小。
     */
    private fun styleStepRow(
        stepRoot: ConstraintLayout,
        titleView: TextView,
        contentView: TextView,
        rotateIcon: ImageView,
        statusIcon: ImageView,
        avatarView: ImageView,
        leftMargin: Int
    ) {
        // These params are changed in place and never assigned back. The casts require the row to
        // sit in a LinearLayout and its children in a ConstraintLayout.
        val rowParams = stepRoot.layoutParams as LinearLayout.LayoutParams
        rowParams.height = resolutionUtil.px2dp2pxHeight(550f)
        rowParams.leftMargin = leftMargin

        val avatarParams = avatarView.layoutParams as ConstraintLayout.LayoutParams
        // avatarSize is used only for the width; the height is converted separately on the height
        // scale.
        val avatarSize = resolutionUtil.px2dp2pxWidth(100f)
        avatarParams.width = avatarSize
        avatarParams.height = resolutionUtil.px2dp2pxHeight(100f)
        avatarParams.topMargin = resolutionUtil.px2dp2pxHeight(50f)

        titleView.textSize = resolutionUtil.px2sp2px(35f).toFloat()
        contentView.textSize = resolutionUtil.px2sp2px(24f).toFloat()

        val rotateParams = rotateIcon.layoutParams as ConstraintLayout.LayoutParams
        rotateParams.width = resolutionUtil.px2dp2pxWidth(60f)
        rotateParams.height = resolutionUtil.px2dp2pxHeight(60f)
        rotateParams.bottomMargin = resolutionUtil.px2dp2pxHeight(30f)

        val statusParams = statusIcon.layoutParams as ConstraintLayout.LayoutParams
        statusParams.width = resolutionUtil.px2dp2pxWidth(50f)
        statusParams.height = resolutionUtil.px2dp2pxHeight(55f)
        statusParams.bottomMargin = resolutionUtil.px2dp2pxHeight(30f)
    }

    /**
     * 启动网络诊断，记录并展示每一步的结果。
     */
    private fun startNetworkTest() {
        // The three lists feed the DNS, ping and HTTPS checks in that order, so changing them
        // changes what the DNS, ping and server rows report.
        val config = DiagnoseConfig(
            dnsDomains = listOf("www.baidu.com", "www.qq.com", "www.taobao.com"),
            pingHosts = listOf("8.8.8.8", "1.1.1.1", "223.5.5.5"),
            httpsHosts = listOf("https://prod.example", "https://testapi.example")
        )
        NetworkDiagnoser.diagnose(this, config, object : DiagnoseCallback {
            override fun onResult(step: StepResult) {
                // Results can still arrive after the activity is destroyed. Returning early keeps
                // the callback from logging or touching views at that point.
                if (isDestroyed) return
                saveFeedback(step.step.toString() + " -> " + step.state + " -> " + step.success)
                showStep(step)
                // Only failed steps also log their suggestion, which is interpolated through its
                // toString.
                if (!step.success) {
                    saveFeedback("失败信息: ${step.suggestion}")
                }
            }
        })
    }

    /**
     * 开启加载图标的旋转动画并显示。
     */
    private fun startRotation(target: ImageView) {
        // One full turn every 2000 ms, restarted without end. The linear interpolator keeps the
        // spin speed constant, and the animation runs until stopRotation cancels it through the
        // tag.
        ObjectAnimator.ofFloat(target, "rotation", 0f, 360f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
            // 保存动画，供停止时取消
            target.tag = this
        }
        target.visibility = View.VISIBLE
    }

    /**
     * 停止旋转动画并隐藏加载图标。
     */
    private fun stopRotation(target: ImageView) {
        (target.tag as? ObjectAnimator)?.cancel()
        // Also cancels any ViewPropertyAnimator on the view. It then resets the rotation to 0 so a
        // later start begins from upright instead of a leftover angle.
        target.animate().cancel()
        target.rotation = 0f
        target.visibility = View.GONE
    }

    /**
     * 根据步骤更新对应的检测行，或记录开始与结束。
     */
    private fun showStep(step: StepResult) {
        // START and FINISH are only logged. The four check steps each update their own row, and
        // any other step value is ignored.
        when (step.step) {
            DiagnoseStep.START -> {
                saveFeedback("开始检测")
            }
            DiagnoseStep.NETWORK -> {
                updateStepStatus(step, binding.networkLinkMessage, binding.networkLinkLoading, binding.networkLinkStatus)
            }
            DiagnoseStep.DNS -> {
                updateStepStatus(step, binding.networkDnsMessage, binding.networkDnsLoading, binding.networkDnsStatus)
            }
            DiagnoseStep.PING -> {
                updateStepStatus(step, binding.networkPingMessage, binding.networkPingLoading, binding.networkPingStatus)
            }
            DiagnoseStep.HTTP -> {
                updateStepStatus(step, binding.networkServerMessage, binding.networkServerLoading, binding.networkServerStatus)
            }
            DiagnoseStep.FINISH -> {
                saveFeedback("检测结束：" + step.success)
            }
            else -> {
            }
        }
    }

    /**
     * 按步骤状态更新文案、加载动画和结果图标。
     */
    private fun updateStepStatus(
        step: StepResult,
        statusView: TextView,
        rotateIcon: ImageView,
        statusIcon: ImageView
    ) {
        // Each row expects START, then RESULT, then END. START starts the spinner and shows the
        // in-progress text, RESULT replaces that text, and only END stops the spinner and shows
        // the result icon.
        when (step.state) {
            com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.StepState.START -> {
                startRotation(rotateIcon)
                statusView.text = "检测中..."
            }
            com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.StepState.RESULT -> {
                // Empty parts are dropped before joining. For example, summary "A", detail "" and
                // hint "C" give "A" and "C" on two lines. If all three are empty, the text becomes
                // empty.
                statusView.text = listOf(
                    step.suggestion.summary,
                    step.suggestion.detail,
                    step.suggestion.hint
                ).filter { it.isNotEmpty() }.joinToString("\n")
            }
            com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.StepState.END -> {
                stopRotation(rotateIcon)
                statusIcon.visibility = View.VISIBLE
                // At END the icon depends only on step.success: the pass drawable when true, the
                // fail drawable otherwise.
                statusIcon.setImageResource(
                    if (step.success) R.drawable.icon_network_pass else R.drawable.icon_network_fail
                )
            }
            else -> {
            }
        }
    }
}
