/*
 * Shows a two-button panel through view binding; the first button's handler does nothing, and the
 * second opens PlayRecordHelper with this activity.
 */
package com.zalnenia.client.tv.activity

import android.os.Bundle
import android.view.View
import app.binding.ButtonsPanelBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.zalnenia.client.tv.common.BaseActivity
import com.zalnenia.client.tv.utils.PlayRecordHelper

/**
 * ARouter registers this activity under this path, so it can be opened by route string.
 */
@Route(path = "/activity/debug")
class DebugActivity : BaseActivity() {
    private lateinit var binding: ButtonsPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. 使用ViewBinding初始化布局
        binding = ButtonsPanelBinding.inflate(layoutInflater)
        // binding must be assigned before setupListeners runs, because that method reads its
        // buttons.
        setContentView(binding.root)

        // 2. 设置按钮点击事件
        setupListeners()
    }

    private fun setupListeners() {
        binding.button.setOnClickListener{
            onFirstButtonClick(it)
        }
        binding.button1.setOnClickListener{
            onSecondButtonClick(it)
        }
    }

    private fun onFirstButtonClick(view: View) {
        // 暂无操作
    }

    private fun onSecondButtonClick(view: View) {
        PlayRecordHelper.open(this)
    }


}
