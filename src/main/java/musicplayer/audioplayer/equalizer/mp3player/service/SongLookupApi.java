/*
 * Retrofit declaration of one GET request that sends song ids and a hash as query parameters.
 */
package musicplayer.audioplayer.equalizer.mp3player.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SongLookupApi {
    @GET("")
    Call<List> getSongsByIds(@Query("ids") String ids, @Query("hash") String hash);
}
