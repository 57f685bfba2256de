/*
 * Checks that a host which cannot be resolved is reported to the game as not connected, and that
 * turning the network callback off silences that report.
 */
package ads;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {
    /** A 64-character label: no DNS name can hold it, so the lookup fails before any server is asked. */
    private static final String UNRESOLVABLE = "a".repeat(64) + ".example";

    @Test
    public void unresolvableHostIsReportedNotConnected() {
        AppLauncher.start();
        CommonFunction game = CommonFunction.getInstance();
        game.initNetworkTools();

        game.checkNetworkConnection(UNRESOLVABLE);
        // No idle step comes before this check, so the callback is recorded before
        // checkNetworkConnection returns.
        assertEquals(List.of("onNetworkConnection(false, \"" + UNRESOLVABLE + "\")"), ShadowCommonFunction.calls);

        ShadowCommonFunction.reset();
        // With the callback turned off, the same failing check records nothing.
        game.setNetworkCallback(false);
        game.checkNetworkConnection(UNRESOLVABLE);
        assertEquals(List.of(), ShadowCommonFunction.calls);
    }
}
