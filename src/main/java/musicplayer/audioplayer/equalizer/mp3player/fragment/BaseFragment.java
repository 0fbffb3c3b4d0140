/*
 * Base fragment that inflates a subclass's layout, binds its views with ButterKnife and subscribes
 * to player notifications while the view exists. Subclasses supply the layout id and, if they
 * want, a list of notification ids. onCreateView registers one shared delegate for each id, and
 * onDestroyView removes it before unbinding. Every notification received is forwarded to
 * onNotificationReceived.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    protected abstract int getLayoutResId();

    /**
     * Null, the default, means no subscriptions. The method is called again on create and on
     * destroy, so it must return the same ids both times for each observer to be removed.
     */
    protected int[] getObservedNotifications(){
        return null;
    }

    protected void onNotificationReceived(int id, Object... args){}

    private PlayerNotificationManager.PlayerNotificationCenterDelegate observer = new PlayerNotificationManager.PlayerNotificationCenterDelegate() {
        @Override
        public void onReceivedPlayerNotification(int id, Object... args) {
            BaseFragment.this.onNotificationReceived(id, args);
        }
    };
    
    @Override
    public void onDestroyView() {
        if (getObservedNotifications()!=null){
            for (int id: getObservedNotifications()){
                PlayerNotificationManager.removeObserver(observer, id);
            }
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            v = inflater.inflate(getLayoutResId(), container, false);
            unbinder = ButterKnife.bind(this, v);
        }
        finally {
            if (getObservedNotifications()!=null){
                for (int id: getObservedNotifications()){
                    PlayerNotificationManager.addObserver(observer, id);
                }
            }
        }
        return v;
    }

}
