/*
 * Keeps a foreground service alive during a call, with an ongoing low-importance notification that
 * reopens MainActivity when tapped. Each start command sets up the channel, rebuilds the
 * notification from the "sala" extra and promotes the service again under one fixed ID.
 */
package online.dorsario.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

// ChamadaService: serviço em primeiro plano que fica vivo enquanto o usuário está
// numa chamada, com uma notificação permanente que leva de volta pra sala.
public class ChamadaService extends Service {

    /**
     * The channel id has to match in both the channel creation and the builder, or on API 26+ the
     * notification has no channel.
     */
    private static final String CANAL = "chamada";
    /**
     * Because the ID is fixed, a repeated start updates the same notification instead of adding
     * another.
     */
    private static final int ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(
                    CANAL, "Chamada em andamento", NotificationManager.IMPORTANCE_LOW));
        }

        // Tocar na notificação volta pra sala.
        Intent volta = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent aberto = PendingIntent.getActivity(
                this, 0, volta, PendingIntent.FLAG_IMMUTABLE);

        // If the intent is null or has no extra, the text falls back to the generic hint.
        String sala = intent != null ? intent.getStringExtra("sala") : null;

        Notification n = new NotificationCompat.Builder(this, CANAL)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentTitle("Dorsario — em chamada")
                .setContentText(sala != null ? sala : "toque pra voltar pra sala")
                .setContentIntent(aberto)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build();

        // A partir do Android 11 (API 30) o serviço declara o tipo microfone.
        int tipo = 0;
        // Below API 30 tipo stays 0, so no service type is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            tipo = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
        }
        ServiceCompat.startForeground(this, ID, n, tipo);

        // If the process is killed, the system won't recreate the service on its own, so a stale
        // call notification doesn't come back.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported, so only start and stop intents control the service.
        return null;
    }
}
