package online.dorsario.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Opens the app as the launcher does.
    private MainActivity abre() {
        Context c = RuntimeEnvironment.getApplication();
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    @Test
    public void abreComWebViewQueTocaMidiaSemGesto() {
        MainActivity a = abre();
        WebView w = a.getBridge().getWebView();
        assertSame(w, shadowOf(a).getContentView());
        assertFalse(w.getSettings().getMediaPlaybackRequiresUserGesture());
        System.out.println("MainActivity started");
    }
}
