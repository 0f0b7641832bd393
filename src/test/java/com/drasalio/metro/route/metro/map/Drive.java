/*
 * Static helpers that move through the app's screens the way a user does, under Robolectric's
 * paused main looper. main builds MainActivity with AsyncTasks run inline. click and pick act on
 * views and then drain the looper, so any work they post (filtering, a startActivity) has run
 * before the caller asserts. next takes the intent the previous screen started and builds its
 * target with it. text and row read what is shown. Because next consumes the started-activity
 * queue in order, callers clear earlier intents they do not follow.
 */
package com.drasalio.metro.route.metro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.activity.MainActivity;
import com.drasalio.metro.route.metro.map.model.StationModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

/** Test support: opens screens the way the app joins them and reads their views. */
final class Drive {

    static MainActivity main() {
        // With this executor every AsyncTask's background work runs on the thread that calls
        // execute, so loads started during setup finish within setup and the following idle, not
        // on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return idle(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * Runs every task already due on the main looper and returns its argument unchanged, so it can
     * wrap a result, as in idle(activity), or stand alone as idle(null).
     */
    static <T> T idle(T value) {
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Reads the next intent from the queue of activities that from started; if there is none,
        // the getComponent call below throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Passing the intent to the builder hands its extras to the new screen, as a real start
        // would.
        return idle(Robolectric.buildActivity(cls, intent).setup().get());
    }

    static void pick(Activity activity, int fieldId, String name) {
        AutoCompleteTextView field = activity.findViewById(fieldId);
        // A ListView that is never shown lends getItemAtPosition over the field's adapter, so the
        // index found below is the one the dropdown would show for the current filter.
        ListView list = new ListView(activity);
        list.setAdapter(field.getAdapter());
        int i = 0;
        while (!((StationModel) list.getItemAtPosition(i)).getStation_name().equals(name)) i++;
        // The field's own listener runs as if a row had been tapped: no row view is passed, and i
        // serves as both position and id.
        field.getOnItemClickListener().onItemClick(list, null, i, i);
        idle(null);
    }

    static void click(Activity activity, int id) {
        // The idle that follows lets handlers posted by the click, such as a filter or a screen
        // start, run before the caller checks anything.
        activity.findViewById(id).performClick();
        idle(null);
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView or a subclass of it, such as AutoCompleteTextView, or the
        // cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until done, while background threads work, for at most the given seconds. */
    static void waitUntil(int seconds, BooleanSupplier done) throws InterruptedException {
        // Each round idles and then sleeps 50 ms, so seconds * 20 rounds last about the given
        // seconds; waitUntil(5, ...) tries at most 100 times and stops as soon as done is true.
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The final check makes a timeout fail the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call creates a fresh holder of view type 0 and binds it without laying the list
        // out, so a click on the returned view reaches that fresh view's listeners.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
