/*
 * Fragment that lists songs fetched over HTTP and starts playback of a tapped song through
 * PlayerService. The list holds either a fixed playlist or search results. Both loads check
 * connectivity, then fetch and parse JSON on a one-shot Timer thread. They post back to the UI
 * thread to replace adapter.songs and to switch the progress bar, the list and the offline panel.
 * The playing views come from the constructor or from PlayerService's static fields and are handed
 * back to PlayerService on each tap. The search field is shared, so its listeners are added in
 * onViewCreated and its watchers are removed in onDestroyView.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nvp.widget.MarqueeTextView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.activity.TrackInfo;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopFragment extends BaseFragment implements SongAdapter2.OnItemClickListener {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.lose_con)
    RelativeLayout lose_con;
    SongAdapter2 adapter;
    /**
     * Prefix of the search request URL; the full URL is passed through SpUtils.apiUrl before it is
     * opened.
     */
    String baseUrl = "https://api-vk.com/";

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Views that show the playing song; each tap writes them back into PlayerService's static
     * fields.
     */
    MarqueeTextView titleView;
    MarqueeTextView artistView;
    CircularImageView coverView;
    EditText searchView;
    /**
     * When set, onViewCreated runs this search instead of loading the playlist and puts the query
     * in the search field.
     */
    String initialQuery;
    /**
     * Kept so onDestroyView can remove exactly these instances from the shared field.
     */
    private TextWatcher iconWatcher;
    private TextWatcher emptyWatcher;

    // Type tokens and a Gson instance created at class load; the results are not kept.
    static {
        new TypeToken<List<Object>>() {}.getType();
        new TypeToken<List<Object>>() {}.getType();
        new Gson();
    }

    /**
     * Reads the views PlayerService holds at the moment of construction and leaves initialQuery
     * null, so a fragment built this way starts with the playlist.
     */
    public TopFragment() {
        this.titleView = PlayerService.titleTextView;
        this.artistView = PlayerService.artistTextView;
        this.coverView = PlayerService.coverImageView;
        this.searchView = PlayerService.searchEditText;
    }

    public TopFragment(MarqueeTextView titleView, MarqueeTextView artistView, CircularImageView coverView, EditText searchView) {
        this.titleView = titleView;
        this.artistView = artistView;
        this.coverView = coverView;
        this.searchView = searchView;
    }

    public TopFragment(MarqueeTextView titleView, MarqueeTextView artistView, CircularImageView coverView, EditText searchView, String initialQuery) {
        this.titleView = titleView;
        this.artistView = artistView;
        this.coverView = coverView;
        this.searchView = searchView;
        this.initialQuery = initialQuery;
    }

    /**
     * Must run before any load or tap handler, since all of them use adapter.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongAdapter2(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * is connected. It returns false only when all three are absent or not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        }
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected()) {
            return true;
        }
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before any list setup when getContext() is null, so no adapter is created.
        if (getContext() == null) return;
        tvEmpty.setVisibility(View.GONE);
        setupRecyclerView();
        // Uses the field passed to the constructor. Without one, neither a search nor the playlist
        // load starts here, and the list stays empty until a refresh.
        if (searchView != null) {
            if (initialQuery != null) {
                search(initialQuery);
            } else {
                loadPlaylist();
            }
            // Set before the watchers below are added, so this text does not fire them.
            searchView.setText(initialQuery);
        }

        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);


        // A pull always reloads the fixed playlist, even after a search. Refreshing is turned off
        // at once, since loadPlaylist only starts a background task and shows its own progress
        // bar.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clearSongs();
                loadPlaylist();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // From here on, the field held by PlayerService replaces the one from the constructor; the
        // listeners below and the removal in onDestroyView act on it.
        this.searchView = PlayerService.searchEditText;

        if (searchView != null) {
            searchView.addTextChangedListener(iconWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Only non-blank text counts: "  " trims to length 0 and gets the second
                    // drawable, while "a" gets the first.
                    if (searchView.getText().toString().trim().length() >= 1) {
                        searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ochko, 0);
                    } else {
                        searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.pidor, 0);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });


            // All three callbacks are empty; the instance is kept in emptyWatcher so it can be
            // removed again.
            searchView.addTextChangedListener(emptyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

            });


            // Tapping the end drawable clears the search text
            searchView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Needs an end drawable at index 2 of getCompoundDrawables(). A tap is a hit
                    // when its X in the field is at or beyond the width minus that drawable's width.
                    if (event.getX() >= (searchView.getWidth() - searchView.getCompoundDrawables()[2].getBounds().width())) {
                        searchView.setText("");
                        return true;
                    }
                }
                return false;
            });

            TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search action starts a search, using the text as typed
                    // and untrimmed; other actions return false and get the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search(searchView.getText().toString());
                        return true;
                    }
                    return false;
                }
            };
            searchView.setOnEditorActionListener(editorActionListener);
        }
    }


    @Override
    public void onDestroyView() {
        // The search field outlives this view, so its watchers go with the view.
        if (searchView != null) {
            searchView.removeTextChangedListener(iconWatcher);
            searchView.removeTextChangedListener(emptyWatcher);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(View v, int position) {
        // requireNonNull throws when getContext() is null. Without a connection, the list is cleared and
        // the offline panel is shown instead of playing.
        if (isNetworkAvailable(Objects.requireNonNull(getContext()))) {
            lose_con.setVisibility(View.GONE);
            // While PlayerService.isPreparing is true, a tap only shows a toast and nothing is
            // queued.
            if (!PlayerService.isPreparing) {
                // Copies the whole list into the queue. Each SongDetail gets its index as id, the
                // same fixed source string and the duration times 1000, e.g. 215 becomes 215000.
                List<SongDetail> tracks = new ArrayList<>();
                for (int i = 0; i < adapter.songs.size(); i++) {
                    tracks.add(new SongDetail(i, "Lalala", adapter.songs.get(i).getArtist(), adapter.songs.get(i).getTitle(), adapter.songs.get(i).getAlbum(), adapter.songs.get(i).getAlbumArt(), adapter.songs.get(i).getDuration() * 1000, adapter.songs.get(i).getPath()));
                }
                // Built from position with the same values as tracks.get(position), but as a
                // separate object.
                SongDetail trackInfo = new SongDetail(position, "Lalala", adapter.songs.get(position).getArtist(), adapter.songs.get(position).getTitle(), adapter.songs.get(position).getAlbum(), adapter.songs.get(position).getAlbumArt(), adapter.songs.get(position).getDuration() * 1000, adapter.songs.get(position).getPath());

                titleView.setText(trackInfo.getTitle());
                artistView.setText(trackInfo.getArtist());
                // The cover is loaded from the song's path, and only when that path contains
                // "http"; otherwise the previous cover stays.
                if (adapter.songs.get(position).getPath() != null && adapter.songs.get(position).getPath().contains("http"))
                    com.bumptech.glide.Glide.with(getContext()).load(adapter.songs.get(position).getPath()).into(coverView);
                // PlayerService keeps these views and the adapter in static fields. The queue and
                // the current song are set before playCurrentSong is called.
                PlayerService.coverImageView = coverView;
                PlayerService.songsRecyclerView = recyclerView;
                PlayerService.titleTextView = titleView;
                PlayerService.artistTextView = artistView;
                PlayerService.songAdapter = adapter;
                PlayerService.setQueue(tracks);
                PlayerService.setCurrentSong(trackInfo);
                PlayerService.playCurrentSong();
            } else {
                Toast.makeText(getContext(), "Wait..", Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.clearSongs();
            lose_con.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options menu callbacks; onCreateOptionsMenu adds nothing of its own.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_top;
    }

    /**
     * Replaces the list with results for query, fetched on a Timer thread. The query is URL-encoded as
     * UTF-8, e.g. "a b" becomes "a+b".
     */
    public void search(final String query) {
        if (isNetworkAvailable(getContext())) {
            lose_con.setVisibility(View.GONE);
            // Old results are cleared at once, before the request starts.
            adapter.clearSongs();
            // Each call makes a new Timer, and a delay of 0 runs the task at once on that timer's
            // own thread. Several searches can therefore run together; the list shows the results
            // of the one that ends last.
            Timer timer = new Timer();

            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    URLConnection connection = null;
                    StringBuilder jstring = null;
                    Scanner scanner = null;
                    List<TrackInfo> found = new ArrayList<>();

                    try {
                        connection = new URL(SpUtils.apiUrl(baseUrl + "api.php?method=search&key=YOUR_API_KEY&v=3&q=" + URLEncoder.encode(String.valueOf(query), "UTF-8"))).openConnection();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // If opening failed, connection is null and this read throws. That is caught,
                    // jstring stays null and parsing then throws too, so found stays empty and the
                    // UI step shows the offline panel.
                    try {
                        scanner = new Scanner(connection.getInputStream());
                        scanner.useDelimiter("\\Z");
                        jstring = new StringBuilder(scanner.next());
                        scanner.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Expects a top-level JSON array of objects with title, artist, audio_id,
                        // img, hash and duration. An entry missing one of them is skipped; any other
                        // exception ends the loop, and entries already found are shown.
                        JSONArray jsonArray = new JSONArray(jstring.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Title and artist are read outside the inner try, so an entry without
                            // them throws to the outer catch and ends the loop.
                            final String title = object.getString("title");
                            final String artist = object.getString("artist");

                            TrackInfo info = null;

                            try {
                                // The entities &amp; and &#39; in title and artist become & and '.
                                // A duration that is not an int also skips the entry.
                                info = new TrackInfo(title.replace("&amp;", "&").replace("&#39;", "'"), artist.replace("&amp;", "&").replace("&#39;", "'"), object.getString("audio_id"), object.getString("img"), object.getString("hash"), object.getInt("duration"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                continue;
                            }
                            info.toString();
                            found.add(info);
                            found.get(0).getArtist();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether parsing succeeded or not. adapter.songs is replaced even after
                    // the view is gone, while the views are touched only while they are still
                    // bound.
                    MainApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.songs.clear();
                            adapter.songs.addAll(found);
                            adapter.notifyDataSetChanged();
                            // By the time this runs, unbind may already have set the views to null.
                            if (progressBar == null) return;
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // No results, including from a failed request, show the offline panel.
                            if (adapter.getItemCount() < 1) {
                                lose_con.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Ends this timer's thread after its single task; each search creates its own
                    // timer.
                    timer.cancel();
                }
            }, 0);
        } else {
            adapter.clearSongs();
            lose_con.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the fixed playlist on a Timer thread and replaces adapter.songs with it on the UI
     * thread. A failed load shows the offline panel.
     */
    void loadPlaylist() {
        if (isNetworkAvailable(getContext())) {
            lose_con.setVisibility(View.GONE);
            // Unlike search, the list stays visible and keeps its songs until the results arrive.
            progressBar.setVisibility(View.VISIBLE);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        URLConnection connection = new URL(SpUtils.apiUrl("https://api.xn--41a.ws/api.php?method=playlist&owner_id=-137360741&playlist_id=PUlQVA8GR0R3W0tMF2tTRGpJUVQPGVpVcVhfRgIAWkpkXktMF2tYUWRHS0IXDlpKZFpcVA8FR0R0XUtMAQJaVXddWkUBSQ&key=YOUR_API_KEY")).openConnection();
                        Scanner scanner = new Scanner(connection.getInputStream());
                        scanner.useDelimiter("\\Z");
                        StringBuilder jstring = new StringBuilder(scanner.next());
                        scanner.close();
                        // Expects an object whose "list" is an array of arrays, read by position.
                        // Index 3 is the title, 4 the artist, 12 a JSON string holding recom.hash,
                        // 14 the image text, and 15 an object with content_id and duration.
                        JSONObject jsonObject = new JSONObject(jstring.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<JSONArray> list = new ArrayList<>();
                        List<TrackInfo> found = new ArrayList<>();
                        // Any missing or mistyped field throws out of the whole loop to the catch
                        // below. One bad entry therefore drops every entry, and adapter.songs
                        // keeps its old content.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getJSONArray(i));
                        }
                        for (int i = 0; i < list.size(); i++) {
                            String title = list.get(i).getString(3).replace("&amp;", "&").replace("&#39;", "'");
                            String artist = list.get(i).getString(4).replace("&amp;", "&").replace("&#39;", "'");
                            String hash = new JSONObject(list.get(i).getString(12)).getJSONObject("recom").getString("hash");
                            String id = list.get(i).getJSONObject(15).getString("content_id");
                            // Keeps the text before the first comma, e.g. "a.jpg,b.jpg" gives
                            // "a.jpg"; a value with no comma is kept whole.
                            String img = list.get(i).getString(14).split(",")[0];
                            int duration = list.get(i).getJSONObject(15).getInt("duration");

                            TrackInfo info = new TrackInfo(title, artist, id, img, hash, duration);
                            found.add(info);
                        }
                        // Posted only after every entry has parsed; the views are updated only
                        // while both are still bound.
                        MainApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.songs.clear();
                                adapter.songs.addAll(found);
                                adapter.notifyDataSetChanged();
                                if (progressBar != null && recyclerView != null) {
                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } catch (Exception e) {
                        MainApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null progressBar means the view was unbound, so lose_con is
                                // null too and both are skipped.
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                    lose_con.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    // Reached on success and failure alike, and ends the timer thread.
                    timer.cancel();
                }
            }, 0);
        } else {
            // With no connection, the list is emptied and the offline panel is shown without
            // making a request.
            adapter.clearSongs();
            lose_con.setVisibility(View.VISIBLE);
        }
    }
}
