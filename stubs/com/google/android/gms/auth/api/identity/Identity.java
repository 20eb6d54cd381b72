// Stand-in for Google Identity (play-services-auth, not served here). A plain sign-in stand-in: this
// machine has no Google account and no SIM, so the phone number hint is never available and its task
// fails, as the real one does on such a device; a result intent is read for the number it carries.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient() {
            @Override
            public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
                return Tasks.forException(new ApiException(
                        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Phone number hint is not available")));
            }

            @Override
            public String getPhoneNumberFromIntent(Intent data) throws ApiException {
                String number = data == null ? null : data.getStringExtra("phone_number_hint_result");
                if (number == null) {
                    throw new ApiException(Status.RESULT_INTERNAL_ERROR);
                }
                return number;
            }
        };
    }
}
