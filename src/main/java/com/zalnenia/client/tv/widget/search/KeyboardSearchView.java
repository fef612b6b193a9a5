/*
 * A D-pad search keyboard: a 6-column grid of 36 letter and digit keys feeds characters into a
 * StringBuilder. Every change is copied into the query text view and passed to an optional
 * OnSearchTextChangeListener. Two buttons edit the buffer: back_button empties it and clear_button
 * drops its last character. Each constructor runs init before initData, because initData fills the
 * adapter that init creates. Edits act on inputText, while getText and hasText read the displayed
 * text view.
 */
package com.zalnenia.client.tv.widget.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.binding.SearchBinding;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.search.adapter.KeyBoardAdapter;
import com.zalnenia.library.utils.ResolutionUtil;

public class KeyboardSearchView extends LinearLayout implements KeyBoardAdapter.OnKeyboardItemClickListener, View.OnClickListener {

    private SearchBinding binding;

    private KeyBoardAdapter keyBoardAdapter;

    /**
     * Edit buffer. Every change to it goes through upDateSearchText so the text view and the
     * listener stay in step.
     */
    private StringBuilder inputText;

    /**
     * Holds 36 keys in row order, which fill exactly 6 rows at 6 columns. Index 14 is O: A to F
     * are 0 to 5, G to L are 6 to 11, then M 12, N 13, O 14.
     */
    private static final String[] keyList = new String[]{
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "0"
    };


    /**
     * Receives the whole current text after each edit, not just the key that was typed.
     */
    public interface OnSearchTextChangeListener {
        void onTextChange(String text);
    }

    private OnSearchTextChangeListener onSearchTextChangeListener;

    private ResolutionUtil resolutionUtil;

    public KeyboardSearchView(Context context) {
        super(context);
        init();
        initData();
    }


    public KeyboardSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initData();
    }

    public KeyboardSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initData();
    }


    private void init() {
        // The layout is inflated into this view, so the binding's views become its children; every
        // binding field used below depends on that.
        binding = SearchBinding.inflateInto(LayoutInflater.from(getContext()), this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.logoView.getLayoutParams();
        params.width = resolutionUtil.px2dp2pxWidth(36);
        params.height = resolutionUtil.px2dp2pxHeight(36);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(36);
        binding.logoView.setIconImg(getContext(), R.drawable.icon_search, params.width, params.height);

        binding.queryInput.setTextSize(resolutionUtil.px2sp2px(36));
        // Resource 0 removes the input's background drawable.
        binding.queryInput.setBackgroundResource(0);
        LinearLayout.LayoutParams inputParam = (LinearLayout.LayoutParams) binding.queryInput.getLayoutParams();
        inputParam.leftMargin = resolutionUtil.px2dp2pxWidth(30);

        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) binding.dividerView.getLayoutParams();
        dividerParams.height = resolutionUtil.px2dp2pxHeight(2);
        dividerParams.width = resolutionUtil.px2dp2pxWidth(600);

        LinearLayout.LayoutParams historyParams = (LayoutParams) binding.historyLayout.getLayoutParams();
        historyParams.topMargin = resolutionUtil.px2dp2pxHeight(30);

        LinearLayout.LayoutParams backButtonParams = (LayoutParams) binding.backButton.getLayoutParams();
        backButtonParams.width = resolutionUtil.px2dp2pxWidth(300);
        backButtonParams.height = resolutionUtil.px2dp2pxHeight(100);
        binding.backButton.setTitle("清空");
        binding.backButton.setOnClickListener(this);
        binding.backButton.setIcon(R.drawable.icon_deleteall_sel);

        LinearLayout.LayoutParams clearButtonParams = (LayoutParams) binding.clearButton.getLayoutParams();
        clearButtonParams.width = resolutionUtil.px2dp2pxWidth(300);
        clearButtonParams.height = resolutionUtil.px2dp2pxHeight(100);
        binding.clearButton.setTitle("退格");
        binding.clearButton.setOnClickListener(this);
        binding.clearButton.setIcon(R.drawable.icon_backdelete_sel);

        // Unlike the LinearLayout casts above, this cast requires the grid's parent in the
        // inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) binding.resultGrid.getLayoutParams();
        gridParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        gridParams.width = resolutionUtil.px2dp2pxWidth(600);
        // Six columns match the six-key rows of keyList.
        binding.resultGrid.setNumColumns(6);
        keyBoardAdapter = new KeyBoardAdapter(getContext());
        binding.resultGrid.setAdapter(keyBoardAdapter);
        keyBoardAdapter.setOnKeyboardItemClickListener(this);
        inputText = new StringBuilder();

    }

    /**
     * Focus goes to the grid and its selection moves to position 14, the O key. With six columns,
     * that is row 2, column 2 counting from zero.
     */
    private void initData() {
        keyBoardAdapter.setData(keyList);
        binding.resultGrid.requestFocus();
        binding.resultGrid.setSelectedPositionSmooth(14);
    }

    /**
     * Pushes the buffer into the text view, then gives the listener the same text, so the listener
     * always sees what is displayed.
     */
    private void upDateSearchText() {
        binding.queryInput.setText(inputText);
        if (onSearchTextChangeListener != null) {
            onSearchTextChangeListener.onTextChange(inputText.toString());
        }
        Log.d("upDateSearchText", "text = " + inputText);

    }

    /**
     * Acts like back_button: an already empty buffer causes no update and no listener call.
     */
    public void cleanText() {
        if (inputText.length() > 0) {
            inputText.delete(0, inputText.length());
            upDateSearchText();
        }
    }

    /**
     * Reads the displayed text, not inputText; the two match while edits go through
     * upDateSearchText.
     */
    public String getText() {
        return binding.queryInput.getText().toString();
    }

    /**
     * True when the displayed text has at least one character; TextUtils.isEmpty also counts null
     * as empty.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(binding.queryInput.getText().toString());
    }


    /**
     * Adapter callback. It appends the whole string it receives, then refreshes the view and the
     * listener.
     */
    @Override
    public void onKeyBoardClick(String text) {
        Log.d("onKeyBoardClick", "key = " + text);
        inputText.append(text);
        upDateSearchText();
    }

    /**
     * Drops the text listener and the adapter's click listener, the latter only when an adapter
     * exists. After this, key clicks no longer reach onKeyBoardClick. The two buttons still edit
     * the buffer because their click listener stays set.
     */
    public void removeListener() {
        onSearchTextChangeListener = null;
        if (keyBoardAdapter != null) {
            keyBoardAdapter.setOnKeyboardItemClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // clear_button removes one trailing character. The length check stops deleteCharAt(-1)
            // from throwing on empty input.
            case R.id.clear_button:
                if (inputText.length() > 0) {
                    inputText.deleteCharAt(inputText.length() - 1);
                    upDateSearchText();
                }
                break;
            // back_button empties the whole input. An empty input produces no update.
            case R.id.back_button:
                if (inputText.length() > 0) {
                    inputText.delete(0, inputText.length());
                    upDateSearchText();
                }
                break;
        }
    }


    /**
     * Passing null stops notifications; upDateSearchText checks for null before calling.
     */
    public void setOnSearchTextChangeListener(OnSearchTextChangeListener onSearchTextChangeListener) {
        this.onSearchTextChangeListener = onSearchTextChangeListener;
    }
}
