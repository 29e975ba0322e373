/*
 * STAND-IN for the SmartAdServer SDK (an ad service, not rebuilt here): an ad view that shows
 * nothing and never loads an ad; a load reports "not loaded" to its handler and the view stays
 * hidden.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.smartadserver.android.library.model.SASAdElement;

import java.util.ArrayList;
import java.util.List;

public class SASAdView extends View {

    public interface OnStateChangeListener {
        void onStateChanged(StateChangeEvent stateChangeEvent);
    }

    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    /** 0 expanded, 1 default, 2 hidden. */
    public static class StateChangeEvent {
        private final int type;

        public StateChangeEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final List<OnStateChangeListener> listeners = new ArrayList<>();

    public SASAdView(Context context) {
        super(context);
    }

    public SASAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target) {
        loadAd(siteId, pageId, formatId, master, target, null);
    }

    /**
     * Ignores every argument but the handler and answers at once on the calling thread: hidden to
     * each listener, then a failure, where the SDK loads over the network and answers later.
     */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target, AdResponseHandler handler) {
        for (OnStateChangeListener listener : listeners) {
            listener.onStateChanged(new StateChangeEvent(2));
        }
        if (handler != null) {
            handler.adLoadingFailed(new Exception("no ad service"));
        }
    }

    public boolean handleKeyUpEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void onDestroy() {
        listeners.clear();
    }
}
