// Stand-in for the channel SDK's notifier interface (com.quicksdk.notifier.ExitNotifier).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
