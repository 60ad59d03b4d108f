package ws.raldavik.test2;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MFirebaseIIDService";

    /**
     * Called when the InstanceID token is updated, including when it is
     * initially generated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the fact of a refresh is logged, never the token value.
        Log.d("MFirebaseIIDService", "Refreshed token received");

        // Called on every refresh, including the first token generation.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Hook for passing the token to a server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
