package com.zalnenia.client.tv.common;

import android.app.DialogFragment;

/**
 * 弹窗基类；BaseActivity 用 getFragmentManager() 显示这些弹窗
 */
public class BaseDialogFragment extends DialogFragment {
}
