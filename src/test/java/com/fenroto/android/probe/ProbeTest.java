package com.fenroto.android.probe;

import android.app.Activity;
import com.fenroto.android.activity.SignedIn;
import com.fenroto.stubs.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Start.print(s.main);
            for (String id : new String[] {"app_setting", "about", "account_setting"}) {
                try {
                    Activity a = s.click(s.main, id);
                    Start.print(a);
                    a.finish();
                } catch (Throwable t) { t.printStackTrace(System.out); }
            }
        } finally { s.stop(); }
    }
}
