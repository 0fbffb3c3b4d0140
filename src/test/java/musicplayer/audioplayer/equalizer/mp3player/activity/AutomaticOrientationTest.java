/*
 * Launches AutomaticOrientation under Robolectric and checks that setting it up places exactly one
 * child view in the android.R.id.content frame, meaning a single layout was set as its content.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutomaticOrientationTest {

    @Test
    public void showsContentMain() {
        AutomaticOrientation activity = Robolectric.setupActivity(AutomaticOrientation.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
