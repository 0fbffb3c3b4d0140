/*
 * Declares a Retrofit GET endpoint for audio that takes ids and hash as query parameters and
 * returns a call for an untyped list.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AudioApiService {

    @GET("api.php?method=get.audio&key=YOUR_API_KEY&hash=YOUR_API_HASH")
    Call<List> fetchAudio(@Query("ids") String ids, @Query("hash") String hash);
}
