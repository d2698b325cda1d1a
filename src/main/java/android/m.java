/*
 * Reports whether a network connection exists, using the activity only to reach the connectivity
 * service.
 */
package android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.calbetor.viewcontroller.ProjectActivity;

public class m {

    /**
     * Whether the device has a connected network.
     */
    public static boolean a(ProjectActivity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and the check below turns that into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
