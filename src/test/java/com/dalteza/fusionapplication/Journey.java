package com.dalteza.fusionapplication;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.LoaderAdapter;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import java.util.Calendar;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's way through the program, for the tests: from the launcher to the main screen, a menu tile's screen, the
 * screens an activity starts, and their visible text. Use with NewProcess.WithBackend.
 */
public final class Journey {
    private Journey() {
    }

    /**
     * The seed's registered user (tok-registered-0001) opens the app: the splash, then the main screen, once the
     * backend answered (the policy upgrade screen that it starts is passed over).
     */
    public static MainActivity openAsRegisteredUser() throws Exception {
        MainActivity main = launchAsRegisteredUser();
        StartApp.settle(main);
        return main;
    }

    /** The splash, then the main screen as it starts, for the seed's registered user. */
    public static MainActivity launchAsRegisteredUser() throws Exception {
        UserModel user = new UserModel();
        user.authToken = "tok-registered-0001";
        user.emailAddress = "alex@example.com";
        Utility.getCbreConfig(RuntimeEnvironment.getApplication()).saveUserDetails(user);
        return (MainActivity) follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The building's menu gets a tile with this action and params (JSON, its name the tile's title), before the app starts. */
    public static void addTile(NewProcess.WithBackend backend, String action, String params) {
        String name = JsonParser.parseString(params).getAsJsonObject().get("name").getAsString();
        backend.seed().getAsJsonArray("menu").add(JsonParser.parseString("{\"id\": \"90\", \"action\": \"" + action + "\", \"order\": 90, \"title\": \""
                + name + "\", \"grid_column_width\": 1, \"is_blank_tile\": 0, \"is_hidden\": 0, \"menu_tile_id\": \"t90\", \"params\": " + params + "}"));
    }

    /** The seed user tok-registered-0001 is blocked from now on: the backend answers its requests with the blocked user's telecommand (605). */
    public static void blockRegisteredUser(NewProcess.WithBackend backend) {
        for (var u : backend.seed().getAsJsonArray("users"))
            if ("tok-registered-0001".equals(((JsonObject) u).get("token").getAsString())) ((JsonObject) u).addProperty("status_code", "605");
    }

    /** The screen that a menu tile with this action opens: the seed's tile where the menu has one, else a bare tile. */
    public static Fragment open(MainActivity main, String action) {
        MenuModel tile = null;
        for (MenuModel entry : Utility.getCbreConfig(main).getAppMenuData())
            if (action.equals(entry.action)) tile = entry;
        if (tile == null) tile = new MenuModel(null, action, 0, null, action, null, null, null, null, null, 0, 0, 0, "", null);
        main.addFragments(tile);
        return shown(main);
    }

    /** The fragment in the activity's content frame once the main looper has run. */
    public static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The activity that this one starts next, created as Android would, once the backend has answered. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = StartApp.settle(from);
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * The phone turned: Android makes the activity again from its saved state, its fragments' view models kept. The new
     * activity once the main looper has run; started gets each fragment that starts in it (screens, tabs, dialogs).
     */
    @SuppressWarnings("unchecked")
    public static <T extends FragmentActivity> T rotate(T activity, List<Fragment> started) {
        FragmentActivity[] made = new FragmentActivity[1];
        Application.ActivityLifecycleCallbacks created = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) {
                made[0] = (FragmentActivity) a;
                made[0].getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override public void onFragmentStarted(FragmentManager fm, Fragment f) { started.add(f); }
                }, true);
            }
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            @Override public void onActivityDestroyed(Activity a) {}
        };
        activity.getApplication().registerActivityLifecycleCallbacks(created);
        activity.recreate();
        shown(activity);
        activity.getApplication().unregisterActivityLifecycleCallbacks(created);
        return (T) made[0];
    }

    /** The visible text under this view, one line a text view. */
    public static String text(View root) {
        StringBuilder text = new StringBuilder();
        StartApp.collect(root, text);
        return text.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Runs the main looper while the backend answers, until done holds (20 s at most); done is asked once more at the end, so it should only look. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The child fragment of this type that a screen holds. */
    public static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The newest fragment of this type in a fragment manager (a screen, sheet or picker). */
    public static <T> T last(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) found = type.cast(f);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    /** The list of a screen's content view. */
    public static RecyclerView list(Fragment screen) {
        return ((ContentView) screen.requireView().findViewById(R.id.contentView)).getRecyclerView();
    }

    /** Row i of a list once the backend has filled it, laid out as on a screen. */
    public static View row(RecyclerView list, int i) throws InterruptedException {
        until(() -> list.getAdapter() != null && !(list.getAdapter() instanceof LoaderAdapter) && list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The dialog or bottom sheet that the activity shows last, once the main looper has run. */
    public static DialogFragment sheet(FragmentActivity activity) {
        shown(activity);
        DialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment d && d.isAdded()) last = d;
        return last;
    }

    /** A finger put down on the view and lifted. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A form field's text input. */
    public static EditText input(View field) {
        if (field instanceof EditText text) return text;
        EditText found = null;
        if (field instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount() && found == null; i++) found = input(group.getChildAt(i));
        return found;
    }

    /** A finger lifted on a form field's input: the date and selection fields open their pickers so. */
    public static void openPicker(FragmentActivity activity, View field) {
        input(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shown(activity);
    }

    /** A form field's date picker, set to this day (null: the first it offers) and confirmed. */
    public static void pickDate(FragmentActivity activity, View field, Calendar day) {
        openPicker(activity, field);
        DatePickerDialog picker = last(activity.getSupportFragmentManager(), DatePickerDialog.class);
        if (day == null) day = picker.getSelectableDays()[0];
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    }

    /** The user's pick in a field's date picker, where it opens one (this day; null: the first it offers, else today), then its time picker at this hour. */
    public static void pickDateTime(FragmentActivity activity, View field, Calendar day, int hour) {
        tap(input(field));
        if (sheet(activity) instanceof DatePickerDialog date) {
            if (day == null) day = date.getSelectableDays() != null ? date.getSelectableDays()[0] : Calendar.getInstance();
            date.getOnDateSetListener().onDateSet(date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            date.dismiss();
        }
        TimePickerDialog time = (TimePickerDialog) sheet(activity);
        time.getOnTimeSetListener().onTimeSet(time, hour, 0, 0);
        time.dismiss();
        shown(activity);
    }
}
