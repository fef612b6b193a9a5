/*
 * Shows a TV screen with a horizontal row of classify tabs above a three-column grid holding the
 * selected tab's content. SubjectPresenter fills both through the SubjectView callbacks. The tab
 * list comes through subscribeFocusEvents, and showClassifyList picks either the tab matching the
 * routed classifyId or the first tab, then requests its content. Moving focus across tabs posts a
 * debounced message, so content loads only after focus rests for 200 ms; pressing DOWN loads at
 * once and moves focus into the grid. classifyId and contentId record the tab whose content was
 * last requested, and all these paths share them.
 */
package com.zalnenia.client.tv.activity.subject;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnenia.client.tv.ImageLoader;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.subject.presenter.SubjectPresenter;
import com.zalnenia.client.tv.activity.subject.view.SubjectView;
import com.zalnenia.client.tv.adapter.SubjectClassifyListAdapter;
import com.zalnenia.client.tv.adapter.SubjectGridAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.ClickUtil;
import com.zalnenia.client.tv.utils.UserInfoUtil;
import com.zalnenia.client.tv.utils.display.DisplayScaleUtil;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.client.tv.widget.subject.SubjectClassifyItemView;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.library.bean.subject.ClassifyContentEntity;
import com.zalnenia.library.bean.subject.ClassifyEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/subject")
public class SubjectActivity extends BaseActivity implements SubjectView {

    @BindView(R.id.root_bg)
    ImageView root_bg;
    @BindView(R.id.classify_list)
    HorizontalGridView classifyList;
    @BindView(R.id.classify_content_list)
    VerticalGridView classifyContentList;
    @BindView(R.id.tmcc_menu)
    TMCCMenu tmccMenu;

    /**
     * Routed tab id, filled from the intent extra by ARouter injection. A value of 0 means none
     * was given, and the first tab is then chosen. Afterwards it tracks the tab whose content was
     * last requested.
     */
    @Autowired(name = "classifyId")
    int classifyId;
    private SubjectPresenter presenter;
    private SubjectClassifyListAdapter classifyListAdapter;
    private SubjectGridAdapter contentAdapter;
    /**
     * Number of items now in the grid. BACK scrolls the grid to position 0 only when this is above
     * zero.
     */
    private int contentCount = 0;
    /**
     * True between onResume and onStop. Request errors raise the alert dialog only while it is
     * true.
     */
    private boolean resumed = true;
    /**
     * Tab list from the last non-empty showClassifyList. The DOWN handler indexes it by the
     * focused tab's view tag.
     */
    private List<ClassifyEntity> classifyEntities;

    /**
     * Content id of the tab in classifyId. It is passed together with classifyId to every content
     * load.
     */
    private long contentId;
    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_subject);
        // Order matters. Views must be bound and the extra injected before initViews runs and
        // before classifyId is read. initContentKeyListener needs the grid adapter that initViews
        // creates. The presenter must exist before the focus subscription can call it.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        initViews();
        initContentKeyListener();
        presenter = new SubjectPresenter(this);
        subscribeFocusEvents();
    }

    /**
     * When the grid adapter reports a LEFT or RIGHT move with a target position, the grid smoothly
     * selects that position. The adapter decides when to report such a move.
     */
    private void initContentKeyListener() {
        contentAdapter.setOnKeyLeftRightListener(new SubjectGridAdapter.SubjectNavListener() {
            @Override
            public void onLeftFromPosition(int position) {
                classifyContentList.setSelectedPositionSmooth(position);
            }

            @Override
            public void onRightFromPosition(int position) {
                classifyContentList.setSelectedPositionSmooth(position);
            }
        });
    }


    /***
     * 初步化View的数据
     */
    private void initViews() {
        root_bg.setAlpha(0.3f);
        // The full-screen background is loaded only when isFastClick returns false, the display
        // mode is 1 and normal mode is on.
        if (!ClickUtil.isFastClick() && DisplayScaleUtil.getInstance(context).getDisplayMode() == 1 && SPUtils.getInstance().isNormalMode()) {
            float mipmapScale = DisplayScaleUtil.getInstance(context).getMipmapScale();
            // The screen size is scaled by the mipmap scale. For example, a 1920x1080 screen at
            // scale 0.5 requests a 960x540 image. skipMemoryCache keeps it out of Glide's memory
            // cache.
            int width = (int) (resolutionUtil.getWidth() * mipmapScale);
            int height = (int) (resolutionUtil.getHeight() * mipmapScale);
            ImageLoader.with(getApplicationContext())
                    .load(R.drawable.bg_set)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            applyBackground(resource, transition);
                        }

                        public void applyBackground(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // setBackground exists from API 16; older devices fall back to
                            // setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                root_bg.setBackground(resource);
                            } else {
                                root_bg.setBackgroundDrawable(resource);
                            }
                        }
                    });
        }

        // resolutionUtil converts the design pixel values for the current screen. The tab row's
        // bottom padding stays a fixed 20 px.
        classifyList.setPadding(resolutionUtil.px2dp2pxWidth(110), resolutionUtil.px2dp2pxHeight(80), resolutionUtil.px2dp2pxWidth(110), 20);
        classifyContentList.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(20), resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(140));
        classifyList.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(70));
        classifyList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        classifyContentList.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(40));
        classifyContentList.setVerticalMargin(resolutionUtil.px2dp2pxWidth(40));
        // The same column count of 3 is passed to SubjectGridAdapter below.
        classifyContentList.setNumColumns(3);
        ((LinearLayout.LayoutParams) classifyContentList.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(40);

        classifyListAdapter = new SubjectClassifyListAdapter(this);
        classifyList.setAdapter(classifyListAdapter);
        contentAdapter = new SubjectGridAdapter(this, 3);
        classifyContentList.setAdapter(contentAdapter);
        // Initial focus sits on the tab row, so DOWN from a tab is the first way into the grid.
        classifyList.requestFocus();
    }

    @Override
    public void showClassifyList(List<ClassifyEntity> entities) {
        // A null or empty list returns before anything changes, leaving the earlier tabs and ids
        // in place.
        if (entities == null || entities.size() == 0) {
            return;
        }
        classifyEntities = entities;
        classifyListAdapter.setClassifyList(entities);
        // With a routed id, the first tab whose initiationNo equals it is selected and supplies
        // contentId. If none matches, contentId keeps its earlier value and the load still uses
        // classifyId.
        if (classifyId != 0) {
            for (int i = 0; i < entities.size(); i++) {
                if (classifyId == entities.get(i).getInitiationNo()) {
                    contentId = entities.get(i).getOttConId();
                    classifyList.setSelectedPositionSmooth(i);
                    break;
                }
            }
        } else {
            //默认选中第一个tab
            contentId = entities.get(0).getOttConId();
            classifyId = entities.get(0).getInitiationNo();
        }
        // Each non-empty tab list triggers one content load, for whichever tab was settled above.
        presenter.loadClassifyContent(classifyId, UserInfoUtil.getInstance(this).getUserId(), contentId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void showContentList(List<ClassifyContentEntity> subjects) {
        // An empty result clears the grid with tab id 0 and sets contentCount to 0, so BACK does
        // not try to scroll an empty grid.
        if (subjects == null || subjects.size() == 0) {
            contentAdapter.setSubjects((List<ClassifyContentEntity>) null, 0);
            contentCount = 0;
            return;
        }
        contentAdapter.setSubjects(subjects, classifyId);
        contentCount = subjects.size();
    }


    /***
     *
     * @param messageEvent 焦点切换消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only ClassifyEntity payloads are handled; any other MessageEvent is ignored.
        Object object = messageEvent.object;
        if (object instanceof ClassifyEntity) {
            Message message = messageHandler.obtainMessage();
            message.what = 1;
            ClassifyEntity classifyEntity = (ClassifyEntity) object;
            message.arg1 = classifyEntity.getInitiationNo();
            // The long ottConId is narrowed to int so it fits in arg2.
            message.arg2 = (int) classifyEntity.getOttConId();
            // Any queued message is removed first, so only the last tab focused within 200 ms gets
            // loaded. For example, moving across three tabs 100 ms apart loads only the third, 200
            // ms after the last move.
            if (messageHandler.hasMessages(1)) {
                messageHandler.removeMessages(1);
            }
            messageHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage also runs
     * there and performs the debounced tab switch.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    removeMessages(1);
                    // If focus comes to rest on the tab already loaded, no request is made and the
                    // ids stay unchanged.
                    if (classifyId == msg.arg1) {
                        return;
                    }
                    presenter.loadClassifyContent(msg.arg1, UserInfoUtil.getInstance(SubjectActivity.this).getUserId(), msg.arg2);
                    // The ids change only after the request is issued. A later DOWN or debounced
                    // message for this same tab is then skipped.
                    classifyId = msg.arg1;
                    contentId = msg.arg2;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /***
     * 重写dispatchKeyEvent,拦截向下键，并设置内容栏目焦点
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // BACK while focus is in the grid returns focus to the tab row, scrolls the grid to
            // its first item and consumes the key. BACK on the tab row falls through to default
            // handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!classifyList.hasFocus()) {
                    classifyList.requestFocus();
                    if (contentCount > 0) {
                        classifyContentList.setSelectedPositionSmooth(0);
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DOWN from a tab takes that tab's ids, loads its content if it is not the tab
                // already loaded, and moves focus into the grid. The view tag is the tab's index
                // in classifyEntities. Any pending debounced switch is dropped.
                if (classifyList.hasFocus()) {
                    View view = classifyList.findFocus();
                    if (view instanceof SubjectClassifyItemView) {
                        ClassifyEntity focused = classifyEntities.get((Integer) view.getTag());
                        messageHandler.removeMessages(1);
                        if (classifyId != focused.getInitiationNo()) {
                            presenter.loadClassifyContent(focused.getInitiationNo(), UserInfoUtil.getInstance(this).getUserId(), focused.getOttConId());
                        }
                        classifyId = classifyEntities.get((Integer) view.getTag()).getInitiationNo();
                        contentId = classifyEntities.get((Integer) view.getTag()).getOttConId();
                        classifyContentList.requestFocus();
                        ((SubjectClassifyItemView) view).unSelected();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tab switches and requests are cancelled and the EventBus subscription is
        // removed, so no callbacks reach a destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
        presenter.cancelAllRequest();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both callbacks are empty, so confirming or cancelling the dialog triggers nothing in this
     * activity.
     */
    CommonAlertFrameDialog.OnDialogListener dialogListener = new CommonAlertFrameDialog.OnDialogListener() {
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onRequestError() {
        // No dialog appears while the activity is stopped. The base class handling runs in either
        // case.
        if (resumed) {
            showAlertDialog(this, dialogListener);
        }
        super.onRequestError();
    }

    @Override
    public void onFirstVisible() {
        // firstVisibleHandled comes from BaseActivity. It limits the reload to the first call
        // only.
        if (!firstVisibleHandled) {
            reloadData();
            firstVisibleHandled = true;
        }
    }

    private void subscribeFocusEvents() {

        // Each Integer delivered to this observer asks the presenter for the tab list of that
        // value. Subscription, errors and completion are ignored.
        subscribeEvents(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer value) {
                presenter.loadClassifyList(value);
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
     * Resets the base load state and subscribes again for tab lists. If a tab was already chosen,
     * it reloads that tab's content with the stored ids. While classifyId is still 0, only the tab
     * list path can start a load.
     */
    private void reloadData() {
        resetLoadState();
        subscribeFocusEvents();
        if (classifyId != 0) {
            presenter.loadClassifyContent(classifyId, UserInfoUtil.getInstance(this).getUserId(), contentId);
        }
    }
}
