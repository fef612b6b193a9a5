/*
 * A full-screen overlay that asks the user to prove they are a parent before an action goes ahead,
 * either by typing a stored parent password or by answering an arithmetic question from
 * MathQuestionGenerator. The mode is fixed once, in the constructor. Both modes build the same 0–9
 * keypad, whose buttons report taps through getAnswer. dispatchKeyEvent moves D-pad focus across
 * that keypad by hand. A handler message closes the overlay after 15 s without input, and that
 * timer is pushed back on each key press or tap. Callers call setType and setListener, then show;
 * the outcome arrives through arithmeticCheckCallBack.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ParentsPasswordPrefs;
import app.prefs.PasswordConfirmPrefs;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.ParentsPasswordAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.MathQuestionGenerator;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

/**
 * Implements the keypad buttons' callback, so every digit tap from either layout ends up in
 * getAnswer.
 */
public class ArithmeticCheckView extends LinearLayout implements ArithmeticAnswerButton.answerCallBack {

    /**
     * Receives the outcome; every use checks it for null, so the view works without a listener.
     */
    private arithmeticCheckCallBack checkCallBack;
    private TextView mathQuestion;
    private TextView answerText;
    /**
     * Echoed back in answerCorrect; only the value 2 also consults isUnLock to choose between
     * answerCorrect and unLock.
     */
    private int type = 2; //2解锁功能回答  1只听功能回答 ;    3跳转字幕回答 4取消字幕回答
    private static final int MSG_HIDE_VIEW = 0;
    /**
     * Set by each show call and read only on success when type is 2: true routes to unLock, false
     * to answerCorrect.
     */
    private boolean isUnLock;
    /**
     * Every size, margin and text size in the layout passes through this helper, given as design
     * numbers such as 88 or 36.
     */
    private ResolutionUtil resolution;


    //运算---家长密码确认
    private boolean isOpenParentsPassword;
    /**
     * Exists only in password mode; it shows the cells for the digits typed so far.
     */
    private RecyclerView inputRecyclerView;
    /**
     * Null in arithmetic mode, which is why getAnswer, passwordError and dismiss check it before
     * use.
     */
    private ParentsPasswordAdapter codeInputAdapter;


    /**
     * Drives the inactivity timeout; show arms MSG_HIDE_VIEW with a 15 s delay, and key presses
     * and taps re-arm it only while one is pending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_VIEW) {
                // Any other pending hide is dropped before dismissing.
                removeMessages(MSG_HIDE_VIEW);
                dismiss();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Values meant for setType; whichever one is set is passed back unchanged in answerCorrect.
     */
    public static final int SET_DEFAULT_SUBTITLE = 3;
    public static final int CHANGE_SUBTITLE = 4;
    public static final int CHANGE_IP = 7;
    //进入剧集菜单界面
    public static final int CHANGE_EPISODE_MENU = 6;
    //点击换集
    public static final int CHANGE_EPISODE = 5;
    //播放锁，只听功能
    public static final int ONLY_LISTEN = 1;
    //播放锁
    public static final int WATCH_LOCK = 2;

    /**
     * Both constructors build the whole layout at once, so the mode is taken from preferences at
     * that moment and does not follow later preference changes.
     */
    public ArithmeticCheckView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ArithmeticCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Lays the entered-digit cells out in a single horizontal row with spacing between items;
     * setHasFixedSize tells the list that adapter changes do not change its own size.
     */
    private void initCodeInput(){
        inputRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        inputRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(0, 4, false));
        inputRecyclerView.setHasFixedSize(true);
        codeInputAdapter = new ParentsPasswordAdapter(getContext());
        inputRecyclerView.setAdapter(codeInputAdapter);
    }

    /**
     * Builds the child views in code, with no layout file, as a vertical stack centred
     * horizontally over a translucent background. The branch taken decides which fields get
     * created: password mode leaves mathQuestion and answerText null, and arithmetic mode leaves
     * inputRecyclerView and codeInputAdapter null.
     */
    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Starts hidden; only show makes it visible.
        setVisibility(GONE);
        LayoutParams parentFl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parentFl.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(parentFl);
        setBackgroundColor(getResources().getColor(R.color.black_transparent));
        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);

        String password = ParentsPasswordPrefs.getInstance(ZalneNiaApplication.getInstance()).getPassword();
        // Password mode needs all three: the confirm switch on, a non-empty stored password, and a
        // non-empty token. If any one fails, the arithmetic question is used instead.
        if (PasswordConfirmPrefs.getInstance(ZalneNiaApplication.getInstance()).isPasswordConfirmOpen()
                && !StringUtils.isNullOrEmpty(password)
                && !StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken())){
            isOpenParentsPassword = true;
            TextView tips = new TextView(getContext());
            tips.setText("请家长输入密码确认");
            tips.setTextColor(Color.WHITE);
            tips.setTextSize(resolution.px2sp2px(36));
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.topMargin = resolution.px2dp2pxHeight(108);
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            tips.setLayoutParams(layoutParams2);
            addView(tips);

            LinearLayout inputLayout = new LinearLayout(getContext());
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.topMargin = resolution.px2dp2pxHeight(60);
            inputLayout.setLayoutParams(layoutParams1);
            addView(inputLayout);

            inputRecyclerView = new RecyclerView(getContext());
            LayoutParams recyclerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            recyclerParams.gravity = Gravity.CENTER_HORIZONTAL;
            inputRecyclerView.setLayoutParams(recyclerParams);
            // Keeps D-pad focus off the digit cells so it stays on the keypad buttons, which
            // dispatchKeyEvent relies on.
            inputRecyclerView.setFocusable(false);
            inputRecyclerView.setFocusableInTouchMode(false);
            inputLayout.addView(inputRecyclerView);
            initCodeInput();

            // Builds three rows of three buttons and then a fourth row holding only 0; the first
            // row gets a larger top margin than the rest.
            for (int i = 0; i < 4; i++) {
                LinearLayout lineLayout = new LinearLayout(getContext());
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                if (0 == i) {
                    layoutParams3.topMargin = resolution.px2dp2pxHeight(75);
                } else {
                    layoutParams3.topMargin = resolution.px2dp2pxHeight(40);
                }
                lineLayout.setLayoutParams(layoutParams3);
                addView(lineLayout);

                if (i < 3) {
                    for (int j = 0; j < 3; j++) {
                        ArithmeticAnswerButton answerButton = new ArithmeticAnswerButton(getContext());
                        // The label and the Integer tag are both the digit i*3+j+1; for example
                        // i=1, j=2 gives 6. dispatchKeyEvent looks buttons up by this tag, and
                        // password mode appends it to the typed password.
                        answerButton.setText("" + (i * 3 + j + 1));
                        answerButton.setTag((i * 3 + j + 1));
                        lineLayout.addView(answerButton);
                        // addView has already given the button LinearLayout params, so the cast
                        // holds and only the width, height and left gap of the second and third
                        // columns are changed.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerButton.getLayoutParams();
                        if (j > 0) {
                            layoutParams.leftMargin = resolution.px2dp2pxWidth(60);
                        }
                        layoutParams.width = resolution.px2dp2pxWidth(88);
                        layoutParams.height = resolution.px2dp2pxWidth(88);
                        answerButton.setLayoutParams(layoutParams);
                        answerButton.setListener(this);
                    }
                } else {
                    // The lone 0 button gets fresh params and no left margin, so it sits centred
                    // under the middle column.
                    ArithmeticAnswerButton answerButton = new ArithmeticAnswerButton(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = resolution.px2dp2pxWidth(88);
                    layoutParams.height = resolution.px2dp2pxWidth(88);
                    answerButton.setLayoutParams(layoutParams);
                    answerButton.setText("" + 0);
                    answerButton.setTag(0);
                    answerButton.setListener(this);
                    lineLayout.addView(answerButton);
                }
            }

            // A centred hint below the keypad; the embedded line break splits it over two lines.
            TextView hintTextView = new TextView(getContext());
            hintTextView.setText("若忘记密码，请前往乐乐童园移\n动端-家长-更改密码设置");
            hintTextView.setTextColor(getResources().getColor(R.color.white_70));
            hintTextView.setTextSize(resolution.px2sp2px(30));
            hintTextView.setGravity(Gravity.CENTER);
            LayoutParams hintLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            hintLayoutParams.topMargin = resolution.px2dp2pxHeight(50);
            hintLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            hintTextView.setLayoutParams(hintLayoutParams);
            addView(hintTextView);

        }else{
            // Arithmetic layout: a title, then a row with the question text and an answer slot
            // underlined by a bar, then the same keypad with slightly larger buttons (90 rather
            // than 88).
            isOpenParentsPassword = false;
            TextView answerTipsText = new TextView(getContext());
            answerTipsText.setText("家长确认");
            answerTipsText.setTextColor(Color.WHITE);
            answerTipsText.setTextSize(resolution.px2sp2px(36));
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.topMargin = resolution.px2dp2pxHeight(120);
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            answerTipsText.setLayoutParams(layoutParams2);
            addView(answerTipsText);

            LinearLayout questionLine = new LinearLayout(getContext());
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.topMargin = resolution.px2dp2pxHeight(80);
            questionLine.setLayoutParams(layoutParams1);
            addView(questionLine);

            // The question text; setQuestion fills it and clears answerText together.
            mathQuestion = new TextView(getContext());
            mathQuestion.setTextColor(Color.WHITE);
            mathQuestion.setTypeface(Typeface.DEFAULT_BOLD);
            mathQuestion.setTextSize(resolution.px2sp2px(60));
            LayoutParams questionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mathQuestion.setLayoutParams(questionParams);
            questionLine.addView(mathQuestion);
            LinearLayout answerLayout = new LinearLayout(getContext());
            answerLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams answerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            answerParams.leftMargin = resolution.px2dp2pxHeight(10);
            answerLayout.setLayoutParams(answerParams);
            questionLine.addView(answerLayout);

            // Shows the digits typed so far; getAnswer appends to it and compares its text against
            // the expected result.
            answerText = new TextView(getContext());
            answerText.setTextColor(Color.WHITE);
            answerText.setTypeface(Typeface.DEFAULT_BOLD);
            answerText.setTextSize(resolution.px2sp2px(60));
            LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
            answerText.setLayoutParams(layoutParams3);
            answerLayout.addView(answerText);

            // A plain coloured bar 100 by 6 under the answer digits, drawn through an ImageView
            // background.
            ImageView bottomLine = new ImageView(getContext());
            bottomLine.setBackgroundColor(Color.parseColor("#747782"));
            LayoutParams layoutParams4 = new LayoutParams(resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(6));
            layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams4.topMargin = resolution.px2dp2pxHeight(5);
            bottomLine.setLayoutParams(layoutParams4);
            answerLayout.addView(bottomLine);

            // Must run after mathQuestion and answerText exist, because setQuestion writes to
            // both.
            setQuestion();

            // Same keypad structure and tags as in password mode, so dispatchKeyEvent's navigation
            // works for both layouts.
            for (int i = 0; i < 4; i++) {
                LinearLayout lineLayout = new LinearLayout(getContext());
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lineParams.gravity = Gravity.CENTER_HORIZONTAL;
                if (0 == i) {
                    lineParams.topMargin = resolution.px2dp2pxHeight(90);
                } else {
                    lineParams.topMargin = resolution.px2dp2pxHeight(50);
                }
                lineLayout.setLayoutParams(lineParams);
                addView(lineLayout);

                if (i < 3) {
                    for (int j = 0; j < 3; j++) {
                        ArithmeticAnswerButton answerButton = new ArithmeticAnswerButton(getContext());
                        answerButton.setText("" + (i * 3 + j + 1));
                        answerButton.setTag((i * 3 + j + 1));
                        lineLayout.addView(answerButton);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerButton.getLayoutParams();
                        if (j > 0) {
                            layoutParams.leftMargin = resolution.px2dp2pxWidth(60);
                        }
                        layoutParams.width = resolution.px2dp2pxWidth(90);
                        layoutParams.height = resolution.px2dp2pxWidth(90);
                        answerButton.setLayoutParams(layoutParams);
                        answerButton.setListener(this);
                    }
                } else {
                    ArithmeticAnswerButton answerButton = new ArithmeticAnswerButton(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = resolution.px2dp2pxWidth(90);
                    layoutParams.height = resolution.px2dp2pxWidth(90);
                    answerButton.setLayoutParams(layoutParams);
                    answerButton.setText("" + 0);
                    answerButton.setTag(0);
                    answerButton.setListener(this);
                    lineLayout.addView(answerButton);
                }
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Draws a new question and clears the typed answer. Only the arithmetic layout creates these
     * two views, so this must only be called when password mode is off.
     */
    public void setQuestion() {
        String question = MathQuestionGenerator.generateQuestion();
        mathQuestion.setText(question);
        answerText.setText("");
    }

    public void setListener(arithmeticCheckCallBack callBack) {
        this.checkCallBack = callBack;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Consumes every touch so that nothing reaches the views under the overlay.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Remote-control handling on key down: it restarts a pending timeout, moves keypad focus by
     * the digit tags, and closes on Back or Escape. Any other key, such as select, goes to the
     * default dispatch, which lets the focused button handle it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.ACTION_DOWN == event.getAction()) {
            // The timer is restarted only if one is pending, so a key press after the overlay
            // closed does not schedule a new hide.
            if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                mHandler.removeMessages(MSG_HIDE_VIEW);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 15 * 1000);
            }
            View curFoucsView = findFocus();
            if (curFoucsView instanceof ArithmeticAnswerButton) {
                // The tag is the button's digit, boxed when it was set, so the cast to int
                // recovers it.
                int curFoucsId = (int) ((ArithmeticAnswerButton) curFoucsView).getTag();
                if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                    // Keypad grid is 1 2 3 / 4 5 6 / 7 8 9 / 0 under 8. Left from 1 is consumed
                    // and focus stays put. Left from 0 goes to 7. Any other digit goes to the one
                    // before it, so left from 4 lands on 3 at the end of the row above.
                    if (1 == curFoucsId) {
                        return true;
                    } else if (0 == curFoucsId) {
                        curFoucsView = findViewWithTag(7);
                        curFoucsView.requestFocus();
                        return true;
                    } else {
                        curFoucsView = findViewWithTag(--curFoucsId);
                        curFoucsView.requestFocus();
                        return true;
                    }
                } else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                    // Right steps to the next digit and wraps across rows, so 3 moves to 4. From 0
                    // it goes to 9, and from 9 back to 0.
                    if (0 == curFoucsId) {
                        curFoucsView = findViewWithTag(9);
                        curFoucsView.requestFocus();
                        return true;
                    } else if (9 == curFoucsId) {
                        curFoucsView = findViewWithTag(0);
                        curFoucsView.requestFocus();
                        return true;
                    } else {
                        curFoucsView = findViewWithTag(++curFoucsId);
                        curFoucsView.requestFocus();
                        return true;
                    }
                } else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                    // Down adds 3 (2 moves to 5). The bottom row 7/8/9 drops onto 0, and down from
                    // 0 is consumed.
                    if (0 == curFoucsId) {
                        return true;
                    } else if (7 == curFoucsId || 8 == curFoucsId || 9 == curFoucsId) {
                        curFoucsView = findViewWithTag(0);
                        curFoucsView.requestFocus();
                        return true;
                    } else {
                        curFoucsView = findViewWithTag(curFoucsId + 3);
                        curFoucsView.requestFocus();
                        return true;
                    }

                } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                    // Up subtracts 3 (5 moves to 2). 0 goes up to 8, the button above it, and the
                    // top row 1/2/3 consumes the key.
                    if (0 == curFoucsId) {
                        curFoucsView = findViewWithTag(8);
                        curFoucsView.requestFocus();
                        return true;
                    } else if (1 == curFoucsId || 2 == curFoucsId || 3 == curFoucsId) {
                        return true;
                    } else {
                        curFoucsView = findViewWithTag(curFoucsId - 3);
                        curFoucsView.requestFocus();
                        return true;
                    }
                }
            }
            // Back and Escape close the overlay through dismiss, which also tells the listener,
            // and the key goes no further.
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode() || KeyEvent.KEYCODE_ESCAPE == event.getKeyCode()) {
                dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handles one digit tap. In password mode the digit is taken from the button's tag; in
     * arithmetic mode it is taken from the button's text, and both must match their stored values
     * exactly.
     */
    @Override
    public void getAnswer(String text, View rootView) {
        // Any tap restarts a pending 15 s timeout, the same way dispatchKeyEvent does.
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 15 * 1000);
        }
        if (isOpenParentsPassword){
            try{
                // Adding the Integer tag to the string appends its decimal digit, so taps 1, 2, 3
                // build "123".
                password = password + rootView.getTag();
                if (codeInputAdapter != null){
                    // The second argument is the index of the newest digit, for example 2 after
                    // three taps.
                    codeInputAdapter.setPassword(password, password.trim().length() - 1);
                }
                String pwd = ParentsPasswordPrefs.getInstance(getContext()).getPassword();
                // Nothing is compared until the typed length reaches the stored length. With
                // stored "1234", taps 1, 2, 3 only fill cells, and the fourth tap triggers the
                // comparison. More digits typed before the delayed reset skip the comparison until
                // the reset clears them.
                if (pwd.length() <= password.length()){
                    if (password.length() == pwd.length()){
                        if (password.equals(pwd)){
                            // Success is applied 500 ms later. dismiss runs first, so the listener
                            // receives dismiss before answerCorrect or unLock, and the typed
                            // password is then cleared.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    codeInputAdapter.removeDigit(true);
                                    password = "";
                                    // Type 2 picks unLock or answerCorrect by the flag from show;
                                    // every other type reports answerCorrect.
                                    if (2 == type) {
                                        if (checkCallBack != null) {
                                            if (!isUnLock) {
                                                checkCallBack.answerCorrect(type);
                                            } else {
                                                checkCallBack.unLock();
                                            }
                                        }
                                    } else {
                                        if (checkCallBack != null) {
                                            checkCallBack.answerCorrect(type);
                                        }
                                    }
                                }
                            }, 500);
                        }else{
                            passwordError();
                        }
                    }
                }
            }catch (Exception e){
                // Any exception thrown while building or comparing the password is handled the
                // same as a wrong password.
                passwordError();
            }
        }else{
            // Each digit is appended to the visible answer and the whole string is checked against
            // the expected result as a prefix. For a result of 42, typing "4" is a prefix of
            // shorter length, so the code waits; "42" matches in full and succeeds.
            answerText.setText(answerText.getText().toString() + text);
            String answerText1 = answerText.getText().toString().trim();
            // A digit that cannot start the result, such as "5" for 42, fails at once: a new
            // question is drawn, an error toast is shown and answerError fires.
            if (String.valueOf(MathQuestionGenerator.getProduct()).startsWith(answerText1)) {
                if (String.valueOf(MathQuestionGenerator.getProduct()).length() == answerText1.length()) {
                    if (answerText1.equals(String.valueOf(MathQuestionGenerator.getProduct()))) {
                        // Same delayed success as in password mode, except a fresh question
                        // replaces the solved one once the overlay has closed.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                setQuestion();
                                if (2 == type) {
                                    if (checkCallBack != null) {
                                        if (!isUnLock) {
                                            checkCallBack.answerCorrect(type);
                                        } else {
                                            checkCallBack.unLock();
                                        }
                                    }
                                } else {
                                    if (checkCallBack != null) {
                                        checkCallBack.answerCorrect(type);
                                    }
                                }
                            }
                        }, 500);
                    } else {
                        setQuestion();
                        ToastUtil.showShortToast(getContext().getApplicationContext(), "回答错误");
                        if (checkCallBack != null) {
                            checkCallBack.answerError();
                        }
                    }
                }

            } else {
                setQuestion();
                ToastUtil.showShortToast(getContext().getApplicationContext(), "回答错误");
                if (checkCallBack != null) {
                    checkCallBack.answerError();
                }
            }
        }
    }

    /**
     * The digits typed so far in password mode; dismiss, success and passwordError reset it to
     * empty.
     */
    private String password = "";

    /**
     * Waits 500 ms so the last digit can show before the error toast and answerError. It then
     * empties both the cells and the typed password so the next attempt starts from nothing.
     */
    private void passwordError(){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(getContext().getApplicationContext(), "密码错误，请重新输入");
                if (checkCallBack != null) {
                    checkCallBack.answerError();
                }
                if (codeInputAdapter != null) {
                    codeInputAdapter.removeDigit(true);
                }
                password = "";
            }
        }, 500);
    }


    /**
     * Outcome callbacks. answerCorrect receives the value set by setType, and dismiss fires
     * whenever the overlay closes, including before answerCorrect or unLock.
     */
    public interface arithmeticCheckCallBack {
        void answerCorrect(int answerType);

        void answerError();

        void dismiss();

        void unLock();
    }

    /**
     * Shows the overlay, stores the unlock flag used on success when type is 2, and arms the
     * inactivity timer.
     */
    public void show(boolean isUnLock) {
        requestFocus();
        setVisibility(VISIBLE);
        this.isUnLock = isUnLock;
        // The timer is armed here, so the overlay closes itself after 15 s without input. An
        // earlier show's timer is removed first.
        mHandler.removeMessages(MSG_HIDE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 15 * 1000);
    }

    /**
     * The single close path used by Back, the timeout and success. It clears whichever input the
     * mode shows, cancels a pending timeout and notifies the listener.
     */
    public void dismiss() {
        setVisibility(GONE);
        // Only the fields of the active mode exist, so each branch touches only its own views.
        if (isOpenParentsPassword) {
            password = "";
            if (codeInputAdapter != null) {
                codeInputAdapter.removeDigit(true);
            }
        } else {
            answerText.setText("");
        }
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
        if (checkCallBack != null) {
            checkCallBack.dismiss();
        }
    }

    /**
     * Hands the text to the FeedBackUtil store; the parameter is log text, not an Android Context.
     */
    protected void saveLocalLog(String context) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(context);
    }
}
