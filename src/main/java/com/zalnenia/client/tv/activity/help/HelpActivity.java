/*
 * Shows a TV help screen where a side menu of three HelpButtons picks which list of help entries a
 * RecyclerView shows. onCreate binds views and sizes them through resolutionUtil. It then parses
 * three JSON assets with Gson on an IO thread and receives them on the main thread, storing
 * helpGroups and a combined helpEntities list. Focusing a side button swaps the adapter data and
 * heading and restyles the button. D-pad right records that button as the list's left-focus
 * target, and D-pad up or down inside the list scrolls by a fixed step. Both lists stay null until
 * loading finishes.
 */
package com.zalnenia.client.tv.activity.help;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.HelpAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.HelpEntity;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.help.HelpButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Help Activity
 */

@Route(path = "/activity/help")
public class HelpActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Assigned by HelpActivity_ViewBinding during ButterKnife.bind in onCreate, so every bound
     * field is null before that call and must stay non-private for the direct assignment.
     */
    @BindView(R.id.report_root)
    RelativeLayout reportRoot;

    @BindView(R.id.report_left_icon)
    ImageView reportLeftIcon;

    @BindView(R.id.report_left_title)
    TextView reportLeftTitle;

    @BindView(R.id.report_title_2)
    TextView title2;

    /**
     * The three side-menu buttons share this activity as focus and key listener, and their ids
     * select the list that onFocusChange shows.
     */
    @BindView(R.id.help_sider_faq)
    HelpButton faqBtn;

    @BindView(R.id.help_sider_playb)
    HelpButton playqBtn;

    @BindView(R.id.help_sider_account)
    HelpButton accountBtn;

    @BindView(R.id.report_title)
    RelativeLayout reportTitle;

    @BindView(R.id.help_list)
    RecyclerView helpList;

    @BindView(R.id.line_btn)
    LinearLayout lineBtn;

    /**
     * Combined list of all three groups, shown for the FAQ button; null until onHelpDataLoaded
     * runs.
     */
    List<HelpEntity> helpEntities;

    /**
     * The parsed groups by index: 0 from help_play.json, 1 from help_login.json, 2 from
     * help_fqa.json; null until onHelpDataLoaded runs.
     */
    List<List<HelpEntity>> helpGroups;

    /**
     * Created in applyLayoutSizes; it must exist before onHelpDataLoaded and onFocusChange call
     * setData.
     */
    HelpAdapter adapter;

    /**
     * Button background fill while focused; the value below is the fill while unfocused; both are
     * parsed on every focus change.
     */
    private String focusColor = "#ff5000";

    private String unfocusColor = "#31314b";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must precede applyLayoutSizes, which dereferences the bound fields at once.
        ButterKnife.bind(this);
        applyLayoutSizes();
        // Runs after applyLayoutSizes so the adapter exists when the parsed lists arrive on the
        // main thread.
        loadHelpData();
        // Requests focus on the FAQ button; if that focus callback comes before loading ends, the
        // FAQ case skips setData and onHelpDataLoaded later fills the adapter with the same
        // combined list.
        bindFocusListeners();
    }

    private void applyLayoutSizes() {
        // Left padding scales with px2dp2pxWidth while top, right and bottom use px2dp2pxHeight.
        reportRoot.setPadding(resolutionUtil.px2dp2pxWidth(90.0f), resolutionUtil.px2dp2pxHeight(80.0f), resolutionUtil.px2dp2pxHeight(90.0f), resolutionUtil.px2dp2pxHeight(80.0f));

        // Layout params are edited in place without setLayoutParams, which works because this runs
        // in onCreate before the first layout pass.
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineBtn.getLayoutParams();
        lineParams.width = resolutionUtil.px2dp2pxWidth(320.0f);

        RelativeLayout.LayoutParams reportLeftIconParams = (RelativeLayout.LayoutParams) reportLeftIcon.getLayoutParams();
        reportLeftIconParams.width = resolutionUtil.px2dp2pxWidth(40.0f);
        reportLeftIconParams.height = resolutionUtil.px2dp2pxHeight(40.0f);

        RelativeLayout.LayoutParams reportLeftTitleParams = (RelativeLayout.LayoutParams) reportLeftTitle.getLayoutParams();
        reportLeftTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(30.0f);
        reportLeftTitle.setTextSize(resolutionUtil.px2sp2px(45.0f));
        reportLeftTitle.getPaint().setFakeBoldText(true);
        reportLeftTitle.setTextColor(getResources().getColor(R.color.color_white_71));

        title2.setTextSize(resolutionUtil.px2sp2px(45.0f));
        title2.setText(getString(R.string.help_faq));

        RelativeLayout.LayoutParams title2Params = (RelativeLayout.LayoutParams) title2.getLayoutParams();
        title2Params.leftMargin = resolutionUtil.px2dp2pxWidth(180.0f);

        //menu
        LinearLayout.LayoutParams faqParams = (LinearLayout.LayoutParams) faqBtn.getLayoutParams();
        // Each menu button gets the same height; the first has a larger top margin than the other
        // two.
        faqParams.height = resolutionUtil.px2dp2pxHeight(120.0f);
        faqParams.topMargin = resolutionUtil.px2dp2pxWidth(80.0f);
        faqBtn.setText(getString(R.string.help_faq));

        LinearLayout.LayoutParams playbParams = (LinearLayout.LayoutParams) playqBtn.getLayoutParams();
        playbParams.height = resolutionUtil.px2dp2pxHeight(120.0f);
        playbParams.topMargin = resolutionUtil.px2dp2pxWidth(40.0f);
        playqBtn.setText(getString(R.string.about_network));

        LinearLayout.LayoutParams accountParams = (LinearLayout.LayoutParams) accountBtn.getLayoutParams();
        accountParams.height = resolutionUtil.px2dp2pxHeight(120.0f);
        accountParams.topMargin = resolutionUtil.px2dp2pxWidth(40.0f);
        accountBtn.setText(getString(R.string.about_device_id));

        //list
        adapter = new HelpAdapter(this);
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) helpList.getLayoutParams();
        listParams.leftMargin = resolutionUtil.px2dp2pxWidth(180.0f);
        listParams.topMargin = resolutionUtil.px2dp2pxHeight(30.0f);

        LinearLayoutManager layoutmgr = new LinearLayoutManager(this);
        helpList.setLayoutManager(layoutmgr);
        // The list itself is focusable, so onFocusChange and dispatchKeyEvent can test focus on it
        // as a whole.
        helpList.setFocusable(true);
        helpList.setFocusableInTouchMode(true);
        helpList.setAdapter(adapter);

    }

    private void loadHelpData() {
        // Parsing runs on Schedulers.io and the result is delivered on the Android main thread, so
        // onHelpDataLoaded may touch the adapter and views.
        Observable.create(new ObservableOnSubscribe<List<List<HelpEntity>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<List<HelpEntity>>> emitter) throws Exception {
                // Insertion order fixes the indices used elsewhere: play data at 0, login data at
                // 1, FAQ data at 2.
                List<List<HelpEntity>> helpdatas = new ArrayList<>();
                Gson gson = new Gson();
                List<HelpEntity> playerData = gson.fromJson(readAssetFile("help_play.json"), new TypeToken<List<HelpEntity>>() {
                }.getType());
                helpdatas.add(playerData);
                List<HelpEntity> loginData = gson.fromJson(readAssetFile("help_login.json"), new TypeToken<List<HelpEntity>>() {
                }.getType());
                helpdatas.add(loginData);
                List<HelpEntity> fqaData = gson.fromJson(readAssetFile("help_fqa.json"), new TypeToken<List<HelpEntity>>() {
                }.getType());
                helpdatas.add(fqaData);
                // Emits exactly one value and then completes.
                emitter.onNext(helpdatas);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<List<HelpEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<List<HelpEntity>> datas) {
                        onHelpDataLoaded(datas);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Builds the FAQ list in the order FAQ, play, login; with group sizes 0:4, 1:3, 2:5 the
     * combined list holds 12 entries, the 5 FAQ ones first. The get(2) call needs three groups,
     * which loadHelpData always emits.
     */
    private void onHelpDataLoaded(List<List<HelpEntity>> datas) {
        helpGroups = datas;
        helpEntities = new ArrayList<>();
        helpEntities.addAll(datas.get(2));
        helpEntities.addAll(datas.get(0));
        helpEntities.addAll(datas.get(1));
        adapter.setData(helpEntities);
    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8; on
     * IOException it prints the stack trace and returns null.
     */
    private String readAssetFile(String filename) {
        try {
            InputStream inputStream = getAssets().open(filename);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void bindFocusListeners() {
        faqBtn.setOnFocusChangeListener(this);
        playqBtn.setOnFocusChangeListener(this);
        accountBtn.setOnFocusChangeListener(this);

        // Lets the buttons take focus in touch mode as well, so focus-driven list switching works
        // there too.
        faqBtn.setFocusableInTouchMode(true);
        playqBtn.setFocusableInTouchMode(true);
        accountBtn.setFocusableInTouchMode(true);

        faqBtn.setOnKeyListener(this);
        playqBtn.setOnKeyListener(this);
        accountBtn.setOnKeyListener(this);

        // Starts with the FAQ button focused, which applies its focused style and heading.
        faqBtn.requestFocus();

        // Only for scrollbar visibility; the list is not given a key listener, so its keys reach
        // dispatchKeyEvent.
        helpList.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shows an 8-unit scrollbar while the list has focus and sets its size to 0 when focus
        // leaves; setScrollBarSize needs API 16 (JELLY_BEAN).
        if (v instanceof RecyclerView) {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    helpList.setScrollBarSize(resolutionUtil.px2dp2pxWidth(8.0f));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    helpList.setScrollBarSize(0);
                }
            }
        } else {
            if (hasFocus) {
                // Each case swaps the list only when its data is loaded, and logs an event through
                // EventTracker before doing so; account shows group 1, playback shows group 0, FAQ
                // shows the combined list.
                switch (v.getId()) {
                    case R.id.help_sider_account:
                        if (helpGroups != null && helpGroups.size() > 1) {
                            EventTracker.trackEvent(this, "U3_help_login");
                            adapter.setData(helpGroups.get(1));
                            title2.setText(getString(R.string.about_device_id));
                        }
                        break;
                    case R.id.help_sider_faq:
                        if (helpEntities != null && helpEntities.size() > 0) {
                            EventTracker.trackEvent(this, "U3_help_FQA");
                            adapter.setData(helpEntities);
                            title2.setText(getString(R.string.help_faq));
                        }
                        break;
                    case R.id.help_sider_playb:
                        if (helpGroups != null && helpGroups.size() > 0) {
                            EventTracker.trackEvent(this, "U3_help_playback");
                            adapter.setData(helpGroups.get(0));
                            title2.setText(getString(R.string.about_network));
                        }
                        break;

                }

                // The style changes even when the data check above skipped the list swap.
                applyFocusedStyle(v);
            } else {
                applyUnfocusedStyle(v);
            }
        }


    }

    private void applyFocusedStyle(View v) {
        ViewScaleAnimator.scaleTo(v, 1.01f, 1.05f);
        // Requires each menu button's background to be a GradientDrawable, or the cast throws
        // ClassCastException.
        GradientDrawable buttonDrawable = (GradientDrawable) v.getBackground();
        buttonDrawable.setColor(Color.parseColor(focusColor));
    }

    private void applyUnfocusedStyle(View v) {
        ViewScaleAnimator.resetScale(v);
        GradientDrawable buttonDrawable = (GradientDrawable) v.getBackground();
        buttonDrawable.setColor(Color.parseColor(unfocusColor));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the three menu buttons have this listener, and the check passes on the D-pad right
        // press itself.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                (faqBtn.hasFocus() ||
                        playqBtn.hasFocus() ||
                        accountBtn.hasFocus()
                )) {
            // Example: with the account button focused, pressing right sets the list's
            // nextFocusLeftId to help_sider_account, so pressing left in the list returns to that
            // button.
            helpList.setNextFocusLeftId(v.getId());
        }

        // Returning false lets the default handling still move focus right into the list.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // hasFocus is also true when an item inside the list holds focus, so up and down are
        // intercepted for the whole list.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (helpList.hasFocus()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Scrolls by 300 height units per press and consumes the event, so focus does
                    // not step from item to item; the up branch scrolls by -300.
                    helpList.smoothScrollBy(0, resolutionUtil.px2dp2pxHeight(300.0f));
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    helpList.smoothScrollBy(0, resolutionUtil.px2dp2pxHeight(-300.0f));
                    return true;
                }
            }
        }
        // Every other key, including key releases, goes to the default dispatch, so left still
        // follows nextFocusLeftId.
        return super.dispatchKeyEvent(event);
    }

}
