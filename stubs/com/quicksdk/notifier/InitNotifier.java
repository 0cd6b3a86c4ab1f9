// Stand-in for the channel SDK's notifier interface (com.quicksdk.notifier.InitNotifier).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
