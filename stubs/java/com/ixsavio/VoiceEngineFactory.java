// Stand-in for the TV voice SDK's VoiceEngineFactory (com.ixsavio, no registry serves it): the called members
// only. There is no voice engine on this machine: an engine's init does nothing.
package com.ixsavio;

import android.content.Context;

public final class VoiceEngineFactory {

    public enum EngineType {
        XiaoDu
    }

    /** A voice engine of one type. */
    public static final class VoiceEngine {
        public void init(Context context) {
        }
    }

    private static final VoiceEngineFactory INSTANCE = new VoiceEngineFactory();

    private VoiceEngineFactory() {
    }

    public static VoiceEngineFactory getInstance() {
        return INSTANCE;
    }

    public VoiceEngine createEngine(EngineType type) {
        return new VoiceEngine();
    }
}
