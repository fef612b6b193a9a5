/*
 * A TV activity that plays one fixed content item in a ZalneniaVideoView. onCreate binds the video
 * view and three buttons, routes their clicks to onClick, and gives initial focus to the default
 * button. The start and refresh buttons both run startPlayback, which builds an auth request and
 * sets it, together with a callback, on the view. onDestroy releases the view.
 */
package com.zalnenia.client.tv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;
import com.zalnenia.playerkit.view.IVideoViewCallBack;
import com.zalnenia.playerkit.view.ZalneniaVideoView;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    ZalneniaVideoView videoView;
    Button defaultButton;
    Button startButton;
    Button refreshButton;

    /**
     * Each call builds a new request and a new callback and sets both on the view again; nothing
     * here calls a play method, and the request sets autoplay to true.
     */
    private void startPlayback() {
        // Every field is a fixed literal, so each click asks for the same content with the same
        // settings.
        AuthRequestEntity authRequestEntity = new AuthRequestBuilder()
                .setContentId(7872)
                .setContext(this.getApplicationContext())
                .setToken("TOKEN_PLACEHOLDER")
                .setRefreshToken("REFRESH_TOKEN_PLACEHOLDER")
                .setUTag("tag")
                .setType(1)
                .setDefinition("FD")
                .setLang(2)
                .setAutoPlay(true)
                .setResourceType(VideoViewBuilder.ResourceType.online)
                .setSkip(true)
                .setStartType("1")
                .setVipState("1")
                .build();

        videoView.setAuthRequestEntity(authRequestEntity);
        // All callbacks do nothing except onFeedBack; the boolean onInfo and onError overloads all
        // return false.
        videoView.setIVideoViewCallBack(new IVideoViewCallBack() {
            @Override
            public void onInitSuccess(PlayInfoEntity playInfoEntity) {

            }

            @Override
            public void onInitFailure(int i, String s) {

            }


            @Override
            public void onTokenRefreshed(TokenEntity tokenEntity) {

            }

            @Override
            public void onFocusStart() {

            }

            @Override
            public void onFocusPause() {

            }

            @Override
            public void onReleaseFocusPause() {

            }

            // The two onInfo overloads differ only in their third parameter, int or long; the two
            // onError overloads differ in an int or String code.
            @Override
            public boolean onInfo(AgentObj agentObj, int i, int i1, float v) {
                return false;
            }

            @Override
            public void onInfo(AgentObj agentObj, int i, long l, float v) {

            }

            @Override
            public void onChangedSuccess(int i) {

            }

            @Override
            public void onChangedFail(int i, long l) {

            }

            @Override
            public void onProgressStop() {

            }


            @Override
            public void onSwitchIP() {

            }

            @Override
            public void onLoadingTimeout() {

            }

            @Override
            public void onLog(int i, String s) {

            }


            @Override
            public boolean onError(AgentObj agentObj, int i, int i1) {
                return false;
            }

            @Override
            public boolean onError(AgentObj agentObj, int i, String s) {
                return false;
            }

            @Override
            public void onCompletion(AgentObj agentObj) {

            }

            @Override
            public void onPlayerErrorExit() {

            }

            @Override
            public void onLoadingCountDown(int i) {
            }

            @Override
            public void onProgressUpdate(long l, long l1, long l2, int i, long l3) {

            }

            @Override
            public void onSeekComplete(AgentObj agentObj) {

            }

            @Override
            public void onPrepared(AgentObj agentObj) {

            }

            @Override
            public void onVideoSizeChanged(AgentObj agentObj, int i, int i1, int i2, int i3) {

            }

            @Override
            public void onBufferingUpdate(AgentObj agentObj, int i) {

            }

            @Override
            public void onFeedBack(String s) {
                // Logs each feedback string under the tag feedback, prefixed with an arrow.
                Log.d("feedback", "-->" + s);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids with no case, the default button's among them, fall through with no action.
        switch (view.getId()) {
            case R.id.startButton:
                startPlayback();
                break;
            case R.id.refreshButton:
                startPlayback();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These ids must exist in activity_main; otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        videoView = findViewById(R.id.video_view);
        refreshButton = findViewById(R.id.refreshButton);
        defaultButton = findViewById(R.id.defaultButton);
        startButton = findViewById(R.id.startButton);

        defaultButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Focus starts on the default button, so remote or D-pad navigation begins there.
        defaultButton.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and depends on onCreate having assigned videoView.
        videoView.release();

    }
}
