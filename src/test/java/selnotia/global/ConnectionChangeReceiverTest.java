package selnotia.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selnotia.image.ImgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    @Test
    public void onAMobileNetworkPicturesLoadOnlyIfTheSettingAllowsIt() {
        Context context = RuntimeEnvironment.getApplication();
        final boolean[] told = {false};
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter(ConnectionChangeReceiver.ACTION_NET_STATUS_CHANGE));

        context.getSharedPreferences("selnotia.shuiji.namespace", Context.MODE_PRIVATE).edit().putBoolean("net_down_img", false).commit();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImgUtil.notLoadFromNetwork);
        assertTrue(told[0]);

        context.getSharedPreferences("selnotia.shuiji.namespace", Context.MODE_PRIVATE).edit().putBoolean("net_down_img", true).commit();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ImgUtil.notLoadFromNetwork);
    }

    @Test
    public void onWifiWithoutAMobileRadioPicturesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        context.getSharedPreferences("selnotia.shuiji.namespace", Context.MODE_PRIVATE).edit().putBoolean("net_down_img", false).commit();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ImgUtil.notLoadFromNetwork); // on WiFi they always load
        assertEquals("wifi", com.eltevio.dgc.util.prefs.AppPrefs.getInstance().getNetStatus());
    }
}
