/*
 * A home-screen card for one learning phase, with a title, a phase header, two drama cover tiles
 * and two buttons leading to players, an audio list or a phase area screen. initView inflates and
 * sizes the layout once. setData fills it from a GrowthVO and records learnMode, and every later
 * click uses learnMode to choose between the "phase" routes and the alternative ones. Clicks on
 * the covers and the listen button first ask the server for the user's SVip status: content opens
 * only when it reports 1, otherwise the pay screen opens. Pressing right on the video-list button
 * posts an event instead of moving focus.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.ComImageView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

public class ModelPhaseRecmdView extends LinearLayout {
    private ResolutionUtil resolutionUtil;
    @BindView(R.id.new_home_item_title)
    TextView newHomeItemTitle;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.phase_head)
    ImageLoadView phaseHead;
    @BindView(R.id.img1)
    ComImageView img1;
    @BindView(R.id.img2)
    ComImageView img2;
    @BindView(R.id.listen_list)
    HomePhaseButton listenList;
    @BindView(R.id.phase_video_list)
    HomePhaseButton phaseVideoList;
    @BindView(R.id.phase_name)
    TextView phaseName;
    @BindView(R.id.phase_title)
    TextView phaseTitle;
    @BindView(R.id.phase_layout)
    RelativeLayout phaseLayout;
    /**
     * Null until setData accepts data; clickAction returns early while it is null.
     */
    private HomeTreeEntity.GrowthVO entity;
    /**
     * Defaults to "phase" until setData runs; any other value selects the alternative routes.
     */
    private String learnMode = "phase";

    public ModelPhaseRecmdView(Context context) {
        super(context);
        initView();
    }

    public ModelPhaseRecmdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelPhaseRecmdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setClipChildren(false);
        this.setClipToPadding(false);
        this.setOrientation(VERTICAL);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_mdl_phase_recmd, this);
        ButterKnife.bind(this,view);
        // Text sizes, margins and widths below are design-pixel values converted by
        // ResolutionUtil; widths use the width scale and heights the height scale.
        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newHomeItemTitle.getLayoutParams();
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(50);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(20);
        layoutParams1.leftMargin = resolutionUtil.px2dp2pxWidth(90);


        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) phaseLayout.getLayoutParams();
        layoutParams2.width = resolutionUtil.px2dp2pxWidth(1335);
        layoutParams2.height = resolutionUtil.px2dp2pxHeight(310);


        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) phaseHead.getLayoutParams();
        // The head is square, with both sides taken from the height scale, so it matches
        // phaseLayout's 310 height.
        layoutParams3.width =  layoutParams3.height = resolutionUtil.px2dp2pxHeight(310);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) phaseName.getLayoutParams();
        layoutParams4.rightMargin = resolutionUtil.px2dp2pxWidth(40);
        layoutParams4.topMargin = resolutionUtil.px2dp2pxHeight(32);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        layoutParams5.rightMargin = resolutionUtil.px2dp2pxWidth(40);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        layoutParams6.rightMargin = resolutionUtil.px2dp2pxWidth(40);


         RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) listenList.getLayoutParams();
         layoutParams9.leftMargin =  resolutionUtil.px2dp2pxWidth(40);

        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) phaseVideoList.getLayoutParams();
        layoutParams10.leftMargin =  resolutionUtil.px2dp2pxWidth(40);
        layoutParams10.topMargin = resolutionUtil.px2dp2pxHeight(40);
        // Both buttons size themselves to their content after their margins are set.
        layoutParams10.width = layoutParams9.width = LayoutParams.WRAP_CONTENT;
        layoutParams10.height = layoutParams9.height = LayoutParams.WRAP_CONTENT;


        phaseName.setTextSize(resolutionUtil.px2sp2px(62));
        phaseTitle.setTextSize(resolutionUtil.px2sp2px(32));
        img1.setWidthAndHeight(405,228);
        img2.setWidthAndHeight(405,228);
        // Only this title is fixed; the listen button's title depends on learnMode, so setData
        // sets it.
        phaseVideoList.setTitle("动画库");
        listenList.setBackResource(R.drawable.shape_phase_blue);
        phaseVideoList.setBackResource(R.drawable.shape_phase_purple);
        Typeface typeface1 =  ResourcesCompat.getFont(getContext(), R.font.nanzi_ziti);
        phaseName.setTypeface(typeface1);
        phaseTitle.setTypeface(typeface1);
        // Pressing right from the second cover moves focus to the listen button.
        img2.setNextFocusRightId(R.id.listen_list);
        listenList.setNextFocusRightId(R.id.phaseVideoList);
    }
    private void toListenList() {
        // The request is asynchronous; entity and learnMode are read when the result arrives, so
        // they reflect the latest setData at that moment.
        RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
            @Override
            public void onNext(Integer val) {
                super.onNext(val);
                // A value of 1 opens the audio player for this phase; any other value opens the
                // pay screen with type 1.
                if(val == 1){
                    if(learnMode.equals("phase")){
                        ARouter.getInstance().build("/activity/phase_music_player")
                                .withInt("phaseNo", entity.getPhaseNo()).navigation();
                    }else {
                        ARouter.getInstance().build("/activity/xt_music_player")
                                .withInt("phaseNo", entity.getPhaseNo())
                                .withString("mid",entity.getMid()).navigation();
                    }
                }else{
                    ARouter.getInstance().build(ZalneNiaApplication.payPath).withInt("type",1).navigation();
                }
            }
        });
    }

    /**
     * index 0 is the first cover and 1 the second; setData accepts only lists with at least two
     * dramas, so both indexes exist.
     */
    private void toPlayer(int index) {
        RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
            @Override
            public void onNext(Integer val) {
                super.onNext(val);
                if(val == 1){
                    if(learnMode.equals("phase")){
                        // The phase route passes the drama id under the key daramId, while the
                        // other route passes it as growthId together with lessonId and mid.
                        ARouter.getInstance().build("/activity/phase_player")
                                .withInt("phaseNo",entity.getPhaseNo())
                                .withInt("videoId",entity.getDramaVOList().get(index).getVideoId())
                                .withString("daramId",entity.getDramaVOList().get(index).getDramaId())
                                .navigation();
                    }else {
                        ARouter.getInstance().build("/activity/new_phase_player")
                                .withInt("phaseNo",entity.getPhaseNo())
                                .withInt("videoId",entity.getDramaVOList().get(index).getVideoId())
                                .withString("growthId",entity.getDramaVOList().get(index).getDramaId())
                                .withString("lessonId",entity.getLessonId())
                                .withString("mid",entity.getMid())
                                .navigation();
                    }
                }else{
                    ARouter.getInstance().build(ZalneNiaApplication.payPath).withInt("type",1).navigation();
                }
            }
        });
    }
    @OnClick({R.id.img1,R.id.img2,R.id.listen_list,R.id.phase_video_list})
    void clickAction(View v){
        // Ignores clicks before any data is set or when the drama list is empty.
        if(entity == null || entity.getDramaVOList().isEmpty()){
            return;
        }
        switch (v.getId()){
            case R.id.listen_list:toListenList();break;
            case R.id.img1:toPlayer(0);break;
            case R.id.img2:toPlayer(1);break;
            case R.id.phaseVideoList:
                // The area screen gets only phaseNo in phase mode; otherwise it also gets mid.
                if(learnMode.equals("phase")){
                    ARouter.getInstance().build("/activity/phase_area")
                            .withInt("phaseNo",entity.getPhaseNo()).navigation();
                }else {
                    ARouter.getInstance().build("/activity/growth/phase_area")
                            .withString("mid",entity.getMid())
                            .withInt("phaseNo",entity.getPhaseNo()).navigation();
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a right-key press while the video-list button holds focus is handled here; other
        // keys fall through to normal dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
            if(phaseVideoList.hasFocus()){
                // Posts a HomeActivity message with code 1 and returns true, so focus does not
                // move on its own.
                EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setData(String learnMode,String title, HomeTreeEntity.GrowthVO entity) {
        // Data with fewer than two dramas is rejected and leaves the card, entity and learnMode as
        // they were.
        if(entity == null || entity.getDramaVOList() == null || entity.getDramaVOList().size() < 2){
            return;
        }
        this.learnMode = learnMode;
        // Also written to the application-wide userType, so other code that reads it sees the mode
        // of the last card that accepted data.
        ZalneNiaApplication.userType = learnMode;
        this.entity = entity;

        // Colour bands: phases 1 to 6, 7 to 12, 13 to 18 and 19 to 24; phaseNo 8 takes the second
        // colour, and a value outside 1 to 24 keeps the current colour.
        if(entity.getPhaseNo() >= 1 && entity.getPhaseNo() <= 6){
            phaseName.setTextColor(Color.parseColor("#6DC85B"));
        }else if(entity.getPhaseNo() >= 7 && entity.getPhaseNo() <= 12){
            phaseName.setTextColor(Color.parseColor("#68DDDF"));
        }else if(entity.getPhaseNo() >= 13 && entity.getPhaseNo() <= 18){
            phaseName.setTextColor(Color.parseColor("#F4CD6A"));
        }else if(entity.getPhaseNo() >= 19 && entity.getPhaseNo() <= 24){
            phaseName.setTextColor(Color.parseColor("#A884F5"));
        }
        // The head image is loaded as a square at the 310 height-scaled size set in initView.
        int size  = resolutionUtil.px2dp2pxHeight(310);
        phaseHead.setLocalImg(getContext(), learnMode.equals("phase") ? R.drawable.phase_head_img : R.drawable.new_phase_head_img,size,size);
        // Phase mode shows fixed task text; other modes show the lesson name.
        phaseTitle.setText(learnMode.equals("phase") ? "今日任务" : entity.getLessonName());
        listenList.setTitle(learnMode.equals("phase") ? "听听播单" : "级别熏听");
        newHomeItemTitle.setText(title);
        // phaseNo 8 is shown as "P8".
        phaseName.setText("P" + entity.getPhaseNo());
        img1.setTitle(entity.getDramaVOList().get(0).getDramaName());
        img1.setImageUrl(entity.getDramaVOList().get(0).getDramaCoverUrl());
        img2.setTitle(entity.getDramaVOList().get(1).getDramaName());
        img2.setImageUrl(entity.getDramaVOList().get(1).getDramaCoverUrl());
        // Both buttons receive the same phase number.
        listenList.setPhaseNo(entity.getPhaseNo());
        phaseVideoList.setPhaseNo(entity.getPhaseNo());
    }
}
