// Stand-in for the channel SDK's notifier interface (com.quicksdk.notifier.LogoutNotifier).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
