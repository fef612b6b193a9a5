/*
 * Hosts a voice service for the activity's lifetime: onCreate sets the layout, gets the Tocc
 * service from ServiceManager, initialises it with this activity as Context and registers the
 * activity as its listener, and onDestroy releases it. Every VoiceListener callback here has an
 * empty body, so events delivered to the activity have no effect.
 */
package com.ixsavio;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixsavio.ottvoicelibrary.R;

public class MainActivity extends AppCompatActivity implements VoiceListener {
    private ServiceManager serviceManager;
    private VoiceService voiceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        serviceManager = ServiceManager.getInstance();
        // The cast assumes the service returned for Tocc is a VoiceService; any other type throws
        // ClassCastException here.
        voiceService = (VoiceService) serviceManager.getService(ServiceManager.ServiceType.Tocc);
        // init is called before setListener, so the service has its Context before a listener is
        // attached.
        voiceService.init((Context) MainActivity.this);
        voiceService.setListener((VoiceListener) MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // voiceService stays null if onCreate never reached its assignment, so release is skipped
        // then.
        if (voiceService != null) {
            voiceService.release();
        }
    }


    @Override
    public void onReady() {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onVolume() {

    }

    @Override
    public void onPartialResult(String text) {

    }

    @Override
    public void onResult(String text) {

    }

    @Override
    public void onIntent(String text) {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String text) {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onNoMatch() {

    }

    @Override
    public void onWakeWord(String text) {

    }

    @Override
    public void onAbort() {

    }

    @Override
    public void onRecordPause() {

    }

    @Override
    public void onRecordResume() {

    }

    @Override
    public void onStateChanged(int stateCode) {

    }

    @Override
    public void onClose(){}
}
