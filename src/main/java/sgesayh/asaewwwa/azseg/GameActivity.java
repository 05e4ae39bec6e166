package sgesayh.asaewwwa.azseg;

import android.app.Activity;
import android.os.Bundle;

import com.privino.ads.manage.AdsManager;

/**
 * The program's start. The game engine that would fill the screen and call AdsManager through
 * JNI is a host and is not part of this project.
 */
public class GameActivity extends Activity {
    public static GameActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AdsManager.adsInit();
    }
}
