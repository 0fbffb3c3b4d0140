/*
 * Makes each screen's toolbar its action bar, with an up arrow, as soon as the layout is set, and
 * finishes the screen when that arrow is tapped.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * The base of the list screens: the toolbar is the action bar, with an up arrow that closes the
 * screen.
 */
public abstract class ToolbarActivity extends BaseActivity {
    Toolbar toolbar;
    View rootLayout;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setSupportActionBar(toolbar);
        // Throws if toolbar is still null here, so the binding must have filled it by the time
        // super.setContentView returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
