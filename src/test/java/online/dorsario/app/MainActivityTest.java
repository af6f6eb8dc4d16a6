/*
 * Robolectric tests that drive MainActivity through the bridge stub to check two things: the
 * page's WebView, and the call service that the page's Chamada plugin controls. abre launches the
 * activity from the package's launcher intent. chama invokes a plugin method and requires it to
 * resolve. liga goes further: it takes the service start that Robolectric recorded and runs it, so
 * tests can inspect the foreground notification. Each test builds its own activity, and its own
 * service through liga.
 */
package online.dorsario.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.webkit.WebView;

import com.getcapacitor.PluginCall;

import org.json.JSONObject;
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
        // If the manifest declared no launcher activity, i would be null and this line would fail
        // with a NullPointerException rather than an assertion error.
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // setup() runs create through resume, so onCreate has already built the bridge by the time
        // the activity is returned.
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    // The page's Chamada.<metodo>(opcoes), through the bridge; the call must resolve.
    private void chama(MainActivity a, String metodo, String opcoes) throws Exception {
        PluginCall c = new PluginCall(new JSONObject(opcoes));
        a.getBridge().callPluginMethod("Chamada", metodo, c);
        // Checking right after the call works only because the stub bridge invokes the method on
        // this thread.
        assertTrue(c.isResolved());
    }

    // liga, then the system runs the service's start.
    private ChamadaService liga(MainActivity a, String opcoes) throws Exception {
        chama(a, "liga", opcoes);
        // Robolectric records the start but does not run the service. This pops the oldest
        // recorded intent, so a second liga gets its own.
        Intent i = shadowOf(a.getApplication()).getNextStartedService();
        // Runs onStartCommand with flags 0 and startId 1, which is where the service goes into the
        // foreground.
        return Robolectric.buildService(ChamadaService.class, i).create().startCommand(0, 1).get();
    }

    @Test
    public void abreComWebViewQueTocaMidiaSemGesto() {
        MainActivity a = abre();
        WebView w = a.getBridge().getWebView();
        // The bridge's WebView must be the activity's whole content view.
        assertSame(w, shadowOf(a).getContentView());
        assertFalse(w.getSettings().getMediaPlaybackRequiresUserGesture());
        System.out.println("MainActivity started");
    }

    @Test
    public void ligaPoeAChamadaEmPrimeiroPlano() throws Exception {
        MainActivity a = abre();
        ChamadaService s = liga(a, "{sala: 'Sala Azul'}");
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertEquals(1, shadowOf(s).getLastForegroundNotificationId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, s.getForegroundServiceType());
        NotificationManager nm = s.getSystemService(NotificationManager.class);
        assertEquals("chamada", n.getChannelId());
        assertEquals("Chamada em andamento", nm.getNotificationChannel("chamada").getName());
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("chamada").getImportance());
        assertEquals("Dorsario — em chamada", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sala Azul", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Notification.CATEGORY_CALL, n.category);
        assertEquals("ic_launcher_foreground", s.getResources().getResourceEntryName(n.getSmallIcon().getResId()));

        // A second liga, without sala: the same notification, with the default text.
        liga(a, "{}");
        // The second liga reuses notification id 1, so the manager replaces the first notification
        // instead of holding two.
        assertEquals(1, shadowOf(nm).size());
        assertEquals("toque pra voltar pra sala", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tocarNaNotificacaoVoltaPraSala() throws Exception {
        PendingIntent p = shadowOf(liga(abre(), "{}")).getLastForegroundNotification().contentIntent;
        assertTrue(shadowOf(p).isActivity() && p.isImmutable());
        Intent i = shadowOf(p).getSavedIntent();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // The flags must equal SINGLE_TOP exactly. A tap then reaches an activity already on top
        // through onNewIntent instead of stacking a new copy.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, i.getFlags());
    }

    @Test
    public void desligaParaOServico() throws Exception {
        MainActivity a = abre();
        chama(a, "desliga", "{}");
        // desliga must call stopService with an intent naming ChamadaService.
        Intent i = shadowOf(a.getApplication()).getNextStoppedService();
        assertEquals(ChamadaService.class.getName(), i.getComponent().getClassName());
    }
}
