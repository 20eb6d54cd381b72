package app.feedback;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import com.google.android.gms.internal.measurement.E1_2;

import org.json.JSONObject;

public final class RatingAudioPlayer extends q7.i_2 implements z7.p_2 {
    public final Context context;

    public RatingAudioPlayer(Context context, o7.d_2 completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public o7.d_2 create(Object obj, o7.d_2 completion) {
        // The copy keeps the same context, so playback uses the caller's Context.
        return new RatingAudioPlayer(context, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        RatingAudioPlayer create = (RatingAudioPlayer) create((R8.x_2) p1, (o7.d_2) p2);
        k7.u_2 single = k7.u_2.a;
        create.invokeSuspend(single);
        return single;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        try {
            p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;

            // A new MediaPlayer is built on every run.
            E1_2.O(obj);
            MediaPlayer mediaPlayer = new MediaPlayer();
            Context context = this.context;

            try {
                // prepare blocks the calling thread until the remote stream is ready.
                mediaPlayer.setDataSource(context, Uri.parse("https://media.example/web-media/five_star_rating_audio.aac"));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            JSONObject properties = new JSONObject();
            properties.put("page", "App Rating Nudge");
            // Logs CLASS_END_FEEDBACK_SHOWN for page "App Rating Nudge".
            AnalyticsLogger.logEvent(AnalyticsEvent.CLASS_END_FEEDBACK_SHOWN, properties, 4);

            return k7.u_2.a;
        } catch (Throwable thrown) {
            // Rethrows unchanged, including a JSONException from put.
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSONException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
