/*
 * Payment screen reached through the "/activity/huan_pay" route. It fills its fields from the
 * launch extras, packs them with channel and device data into HuanPayParams, and passes them to
 * HuanPayView during onCreate. While that view is visible, the back key goes to the page's script
 * instead of closing the activity.
 */
package com.zalnenia.client.tv.activity.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;

import payment.HuanPayParams;

import tv.huan.huanpay4.HuanPayView;

@Route(path = "/activity/huan_pay")
public class HuanPayActivity extends BaseActivity {

    @BindView(R.id.huanPayView)
    HuanPayView huanPayView;

    @Autowired(name = "appSerialNo")
    String appSerialNo;

    @Autowired(name = "appPayKey")
    String appPayKey;

    @Autowired(name = "productName")
    String productName;

    @Autowired(name = "productCount")
    String productCount;

    @Autowired(name = "productPrice")
    String productPrice;

    @Autowired(name = "noticeUrl")
    String noticeUrl;

    @Autowired(name = "signType")
    String signType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind looks up huanPayView,
        // and inject must fill the fields before startPay copies them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hijack_pay_hui);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        startPay();
    }

    private void startPay() {
        HuanPayParams params = new HuanPayParams();
        params.appSerialNo = appSerialNo;
        params.appPayKey = appPayKey;
        params.productName = productName;
        params.productCount = productCount;
        params.productPrice = productPrice;
        params.noticeUrl = noticeUrl;
        params.signType = signType;

        // Only the channels "atv25" and "atv37" set a pay channel; for any other channel this code
        // leaves payChannel as HuanPayParams holds it.
        if (ZalneNiaApplication.channel.equals("atv25")){
            params.payChannel = "damai";
        }else if (ZalneNiaApplication.channel.equals("atv37")){
            params.payChannel = "JD";
        }

        params.platform = "HUAN387";
        params.udid = ZalneNiaApplication.udid;

        huanPayView.pay(this,params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Pressing back while the view is shown calls onKeyBack() in the loaded page and
            // consumes the key, so the page decides what happens. If that call throws, false is
            // returned and the key never reaches the superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK && huanPayView.getVisibility() == View.VISIBLE) {
                huanPayView.loadUrl("javascript:onKeyBack()");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
