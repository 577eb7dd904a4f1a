/*
 * Checks that the page state fires one property-change notification for each real state change and
 * also passes on changes of the refreshing flag it was built with.
 */
package com.cyvarel.android.library.style.view.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ObservablePageStateTest {

    @Test
    public void notifiesOnEachStateChangeAndOnItsDependencies() {
        ObservableBoolean refreshing = new ObservableBoolean();
        ObservablePageState state = new ObservablePageState(refreshing);
        AtomicInteger changes = new AtomicInteger();
        state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable sender, int propertyId) { changes.incrementAndGet(); }
        });
        assertTrue(state.isEmpty());

        state.toLoading();
        state.toLoading(); // same state: no notification
        assertTrue(state.isLoading());
        state.toError();
        assertTrue(state.isError());
        state.toContent();
        assertTrue(state.isContent());
        // Three notifications come from loading, error and content. The repeated toLoading adds
        // none, and the initial empty state fires nothing.
        assertEquals(3, changes.get());

        refreshing.set(true);
        // Setting the flag passed to the constructor raises the count to 4, so the state relays
        // that flag's changes as its own.
        assertEquals(4, changes.get());
    }
}
