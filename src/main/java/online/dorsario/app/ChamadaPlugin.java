package online.dorsario.app;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

// Plugin que liga e desliga o serviço em primeiro plano da chamada.
@CapacitorPlugin(name = "Chamada")
public class ChamadaPlugin extends Plugin {

    // liga: sobe o ChamadaService passando o nome da sala pra notificação.
    @PluginMethod
    public void liga(PluginCall call) {
        // A missing "sala" yields null, and the notification then shows its default text.
        Intent i = new Intent(getContext(), ChamadaService.class)
                .putExtra("sala", call.getString("sala"));
        // On API 26+ the service must then call startForeground promptly, which onStartCommand
        // always does.
        ContextCompat.startForegroundService(getContext(), i);
        call.resolve();
    }

    // desliga: para o ChamadaService.
    @PluginMethod
    public void desliga(PluginCall call) {
        getContext().stopService(new Intent(getContext(), ChamadaService.class));
        call.resolve();
    }
}
