package online.dorsario.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registra o plugin antes do super.onCreate.
        registerPlugin(ChamadaPlugin.class);
        // The bridge and its plugin list are built here, so registration must come first.
        super.onCreate(savedInstanceState);

        // Permite tocar mídia na WebView sem gesto do usuário.
        getBridge().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
