/*
 * Coroutine body that plays a remote five-star rating sound and then logs a
 * CLASS_END_FEEDBACK_SHOWN event for the App Rating Nudge page. The Context captured at
 * construction is carried into each instance that create builds, and invoke runs that instance
 * once with Unit. A playback failure is caught and printed, so the analytics event is still logged
 * either way.
 */
package app.feedback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;


import org.json.JSONObject;

public final class RatingAudioPlayer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public RatingAudioPlayer(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new RatingAudioPlayer(context, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        RatingAudioPlayer coroutine = (RatingAudioPlayer) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // The player is local to this run and is not stored anywhere, so only the completion
            // listener or the catch block can release it.
            MediaPlayer mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(context, Uri.parse("https://media.example/web-media/five_star_rating_audio.aac"));
                // prepare blocks until the remote file is ready or fails, so this call waits on
                // the network.
                mediaPlayer.prepare();
                // Registered before start so that the player releases itself once playback
                // finishes.
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            } catch (Exception exception) {
                exception.printStackTrace();
                // Any setup or start failure releases the player here, since the completion
                // listener would not fire.
                mediaPlayer.release();
            }

            // Reached whether or not the sound started playing.
            JSONObject properties = new JSONObject();
            properties.put("page", "App Rating Nudge");
            AnalyticsLogger.logEvent(AnalyticsEvent.CLASS_END_FEEDBACK_SHOWN, properties, 4);

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSONException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
