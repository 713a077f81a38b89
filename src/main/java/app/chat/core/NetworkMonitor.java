/*
 * Tracks network connectivity for the app. The constructor records the current state and registers
 * a receiver for connectivity-change broadcasts. Each broadcast refreshes connected and notifies
 * every ConnectivityListener added through the Observable base's registerObserver.
 */
package app.chat.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Observable;
import android.net.ConnectivityManager;

import app.chat.util.ChatUtils;

public class NetworkMonitor extends Observable<NetworkMonitor.ConnectivityListener> {

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    public Context context;
    /**
     * Holds the last known state; the receiver updates it before any listener is called.
     */
    public boolean connected;
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores every broadcast except the connectivity change, even though the filter
            // already limits delivery to that action.
            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }

            boolean connected = ChatUtils.isNetworkConnected(NetworkMonitor.this.context);
            NetworkMonitor.this.connected = connected;
            notifyConnectivity(connected);
        }
    };

    public void notifyConnectivity(boolean connected) {
        synchronized (mObservers) {
            // Walks the list backwards while holding the observer lock, so the most recently
            // registered listener is called first.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onConnectivityChanged(connected);
            }
        }
    }

    public NetworkMonitor(Context appContext) {
        this.context = appContext;
        ConnectivityManager connectivity
            = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connected = ChatUtils.isNetworkConnected(context);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }
}
