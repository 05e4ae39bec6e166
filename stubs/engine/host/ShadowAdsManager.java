// Stand-in for the game engine's native library (a host, not rebuilt here): a Robolectric shadow
// of AdsManager that implements doAdsCallback, the one native method that the project calls.
// It keeps and prints what the game is told.
package host;

import com.privino.ads.manage.AdsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(AdsManager.class)
public class ShadowAdsManager {
    /** What the game was told, as "type, index, flag". */
    public static final List<String> told = new ArrayList<>();

    @Implementation
    protected static void doAdsCallback(int type, int msg, boolean tf) {
        String call = type + ", " + msg + ", " + tf;
        told.add(call);
        System.out.println("game told: doAdsCallback(" + call + ")");
    }
}
