package app.feedback;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;


import org.json.JSONObject;

public final class RatingAudioPlayer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;

    public RatingAudioPlayer(Context context, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The copy keeps the same context, so playback uses the caller's Context.
        return new RatingAudioPlayer(context, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        RatingAudioPlayer coroutine = (RatingAudioPlayer) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        try {
            // A new MediaPlayer is built on every run.
            kotlin.ResultKt.throwOnFailure(obj);
            MediaPlayer mediaPlayer = new MediaPlayer();

            try {
                // prepare blocks the calling thread until the remote stream is ready.
                mediaPlayer.setDataSource(context, Uri.parse("https://media.example/web-media/five_star_rating_audio.aac"));
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            } catch (Exception exception) {
                exception.printStackTrace();
                mediaPlayer.release();
            }

            JSONObject properties = new JSONObject();
            properties.put("page", "App Rating Nudge");
            // Logs CLASS_END_FEEDBACK_SHOWN for page "App Rating Nudge".
            AnalyticsLogger.logEvent(AnalyticsEvent.CLASS_END_FEEDBACK_SHOWN, properties, 4);

            return kotlin.Unit.INSTANCE;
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
