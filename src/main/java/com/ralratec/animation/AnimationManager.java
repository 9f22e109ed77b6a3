/*
 * Runs one shared tick loop on the handler of the thread that creates the manager. start() posts a
 * first tick, and each tick calls every registered listener and then reposts itself while the
 * manager is active. Removals are queued and applied at the start of the next tick, so a listener
 * may remove itself from inside onTick without altering the set being iterated.
 */
package com.ralratec.animation;

import android.os.Handler;

import java.util.HashSet;

public class AnimationManager {
    public interface AnimationTickListener {
        public void onTick();
    }

    private final HashSet<AnimationTickListener> mListeners = new HashSet<AnimationTickListener>();
    private final HashSet<AnimationTickListener> mListenersToRemove = new HashSet<AnimationTickListener>();
    private final Handler mHandler = new Handler();
    private boolean mActive;

    public void addTickListener(AnimationTickListener listener) {
        mListeners.add(listener);
    }

    public void removeTickListener(AnimationTickListener listener) {
        // The removal is deferred: the listener is dropped at the beginning of the next doTick
        // pass, so a listener removed mid-tick is not taken out until then.
        mListenersToRemove.add(listener);
    }

    private void doTick() {
        for (AnimationTickListener listener : mListenersToRemove) {
            mListeners.remove(listener);
        }
        mListenersToRemove.clear();

        for (AnimationTickListener listener : mListeners) {
            listener.onTick();
        }

        // stop() only clears the flag, so a tick already posted still runs once and calls the
        // listeners, then ends the chain by not reposting.
        if (mActive) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doTick();
                }
            });
        }
    }

    public void start() {
        mActive = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                doTick();
            }
        });
    }

    public void stop() {
        mActive = false;
    }
}
