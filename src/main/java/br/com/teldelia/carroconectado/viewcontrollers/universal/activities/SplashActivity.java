/*
 * Serves as the startup gate. It logs the splash screen-open event and checks device support. On a
 * supported device it waits 1000 ms, then opens MainActivity if a stored user populates and is
 * valid, or LoginActivity otherwise, and finishes itself either way. On an unsupported device it
 * shows an untitled dialog whose action finishes the activity.
 */
package br.com.teldelia.carroconectado.viewcontrollers.universal.activities;

import android.DeviceUtils;
import android.TimerUtils;
import android.os.Bundle;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseActivity;
import br.com.teldelia.carroconectado.viewcontrollers.smart.activities.MainActivity;

public class SplashActivity extends BaseActivity {
    // VAR
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Left empty so back cannot close the splash while the timer is pending or the
     * unsupported-device dialog is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_SPLASH, TAG);
        setContentView(R.layout.activity_splash);
        if (DeviceUtils.isSupportedDevice(this)) {
            TimerUtils.schedule(new TimerUtils.TimeUpListener() {
                @Override
                public void onTimeIsUp() {
                    // populate may return null, so the user is checked for null before isValid;
                    // either failure routes to login.
                    final UserVO user = new UserVO().populate();
                    if (user != null && (user.isValid())) {
                        SplashActivity.this.startAct(MainActivity.class);
                        SplashActivity.this.finish();
                    } else {
                        SplashActivity.this.startAct(LoginActivity.class);
                        SplashActivity.this.finish();
                    }
                }
            }, 1000L);
        } else {
            alertDialogInstanceNoTitle(R.string.tablet_no_support, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
