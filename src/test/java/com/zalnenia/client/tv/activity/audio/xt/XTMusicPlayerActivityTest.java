package com.zalnenia.client.tv.activity.audio.xt;

import static org.junit.Assert.assertEquals;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.widget.home.ModelPhaseRecmdView;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.utils.GsonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** Job 3 (issue 7): growth listening needs SVIP (getUserSVip); a guest is sent to the pay page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class XTMusicPlayerActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aGuestGetsThePayPage() {
        AppDriver tv = new AppDriver();
        tv.launch(server.baseUrl(), null);
        // The home's growth card (growth listening, learn mode other than "phase") for phase 1.
        ModelPhaseRecmdView card = new ModelPhaseRecmdView(tv.current());
        HomeTreeEntity.GrowthVO growth = GsonUtils.fromJson("{\"phaseNo\":1,\"mid\":\"m1\",\"dramaVOList\":"
                + "[{\"videoId\":100101,\"dramaId\":\"100101\"},{\"videoId\":100102,\"dramaId\":\"100102\"}]}",
                HomeTreeEntity.GrowthVO.class);
        card.setData("growth", "成长", growth);
        card.findViewById(R.id.listen_list).performClick();
        tv.settle();
        assertEquals(ZalneNiaApplication.payPath.contains("official") ? "OfficialPayActivity" : "ThirdPayActivity",
                tv.current().getClass().getSimpleName());
    }
}
