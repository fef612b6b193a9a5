/*
 * Player screens keep ServerActivity's behavior and, after its onCreate, switch the window to a
 * translucent pixel format.
 */
package com.zalnenia.client.tv.common;

import android.graphics.PixelFormat;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.activity.serverinfo.ServerActivity;

public class BasePlayerActivity extends ServerActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }
}
