package com.melnozo.resume.usa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.server.LocalServer;
import com.melnozo.resume.usa.service.ServidorFuncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Android system's part for the app under Robolectric: starts the local server
 * replacement and points the app's settings at it, then starts each activity and service the app
 * asks for, in order, keeps the back stack (pause, results, resume) and prints each screen reached.
 * User actions are given as steps (see {@link #step}). Used by StartApp and the start tests.
 */
public class StartHost {

    /**
     * Back on a screen ends it through its own finish(), as on Android, so a finish() override
     * hands its result on (Robolectric's ShadowActivity only marks it finished). Used by the
     * classes that run a StartHost, through @Config(shadows = StartHost.BackFinishes.class).
     */
    @Implements(Activity.class)
    public static class BackFinishes extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        @Override
        protected void onBackPressed() {
            real.finish();
        }
    }

    /** Activity on the back stack, with the request it was started for (-1 for none). */
    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Entry caller;
        boolean covered;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Entry caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        /** Another screen or app comes in front: this one is paused and stopped, once. */
        void cover() {
            if (covered) return;
            covered = true;
            controller.pause().stop();
        }

        /** In front again. */
        void uncover() {
            covered = false;
            controller.restart().resume();
        }
    }

    public final LocalServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Entry> stack = new ArrayList<>();
    /** Every in-app activity class started, in order. */
    public final List<String> started = new ArrayList<>();
    /** Every intent meant for another app (store, share, links), in order. */
    public final List<Intent> external = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final boolean verbose;
    private final File pngDir;
    private int screens;
    private int emails;
    private final java.util.Set<android.app.Notification> notified = new java.util.HashSet<>();

    public StartHost(boolean verbose, File pngDir) {
        this.verbose = verbose;
        this.pngDir = pngDir;
        try {
            server = new LocalServer(0, null, null).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Configuracao.URL_TRX_BASE = server.baseUrl();
        say("Local server replacement at " + server.baseUrl());
    }

    public void stop() {
        server.stop();
    }

    /** The launcher's part: starts SplashActivity as a new task. */
    public StartHost launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.melnozo.resume.usa.SplashActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent, -1, null);
        settle();
        return this;
    }

    public Activity top() {
        return front() == null ? null : front().controller.get();
    }

    private Entry front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The newest dialog still showing, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /**
     * One user action, then the system runs until the app is quiet:
     * tap:ID[#n] (the n-th view with that id, a toolbar item or a bottom-navigation tab),
     * item:ID:n (row n of a list), text:ID[#n]:value (text::value: the first text field in front), rate:ID:stars, button:positive|negative|neutral
     * (of the dialog in front), back (also the way back from another app), wait:seconds (the clock
     * and real time move on), push:title|body (a push message is delivered).
     */
    public StartHost step(String step) {
        say("\n>> " + step);
        String[] p = step.split(":", 3);
        switch (p[0]) {
            case "tap":
                tap(p[1]);
                break;
            case "item": {
                AdapterView<?> list = (AdapterView<?>) find(p[1], 0);
                int pos = Integer.parseInt(p[2]);
                list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
                break;
            }
            case "text": {
                View v = p[1].isEmpty() ? firstEdit(dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView())
                        : find(p[1], true);
                EditText edit = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v;
                edit.setText(p[2]);
                break;
            }
            case "rate":
                ((RatingBar) find(p[1], 0)).setRating(Float.parseFloat(p[2]));
                break;
            case "button": {
                Dialog d = dialog();
                int which = p[1].equals("positive") ? android.content.DialogInterface.BUTTON_POSITIVE
                        : p[1].equals("negative") ? android.content.DialogInterface.BUTTON_NEGATIVE
                        : android.content.DialogInterface.BUTTON_NEUTRAL;
                View b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                        : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
                b.performClick();
                break;
            }
            case "back":
                if (front() != null && front().covered) {
                    say("<< back from the other app");
                    front().uncover();
                } else if (dialog() != null) dialog().onBackPressed();
                else top().onBackPressed();
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(p[1])));
                try {
                    Thread.sleep(Long.parseLong(p[1]) * 1000); // the app times with new Date()
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                break;
            case "push": {
                String[] m = step.substring("push:".length()).split("\\|", 2);
                Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                        .setClassName(app, "com.melnozo.resume.usa.service.MyFirebaseInstanceService")
                        .putExtra("gcm.notification.title", m[0]).putExtra("gcm.notification.body", m.length > 1 ? m[1] : "");
                startService(push);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
        return this;
    }

    private void tap(String spec) {
        View v = find(spec, false);
        if (v != null) {
            v.performClick();
            return;
        }
        int id = id(spec.split("#", 2)[0]);
        BottomNavigationView nav = top() == null ? null : findView(top().getWindow().getDecorView(), BottomNavigationView.class);
        androidx.appcompat.widget.Toolbar bar = top() == null ? null : findView(top().getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class);
        if (nav != null && nav.getMenu().findItem(id) != null) {
            nav.setSelectedItemId(id);
        } else if (bar != null && bar.getMenu().findItem(id) != null) {
            shadowOf(top()).clickMenuItem(id); // false only says the screen left the item to others
        } else if (!shadowOf(top()).clickMenuItem(id)) {
            throw new IllegalStateException("nothing to tap: " + spec);
        }
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T n = findView(((ViewGroup) v).getChildAt(i), type);
                if (n != null) return n;
            }
        }
        return null;
    }

    public int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    public View find(String name, int n) {
        return find(name, n, true);
    }

    /** The view an ID[#n] spec names (the first when #n is left out). */
    private View find(String spec, boolean required) {
        String[] p = spec.split("#", 2);
        return find(p[0], p.length > 1 ? Integer.parseInt(p[1]) : 0, required);
    }

    /** The n-th shown view with that id, in the dialog in front first, then in the top activity. */
    private View find(String name, int n, boolean required) {
        List<View> found = new ArrayList<>();
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), id(name), found);
        if (found.isEmpty() && top() != null) collect(top().getWindow().getDecorView(), id(name), found);
        if (found.size() > n) return found.get(n);
        if (required) throw new IllegalStateException("no view " + name + "#" + n + " on " + top());
        return null;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** Runs the main looper and the app's worker threads until nothing new happens for a while. */
    public void settle() {
        long quietSince = System.nanoTime();
        long deadline = quietSince + 20_000_000_000L;
        while (System.nanoTime() - quietSince < 200_000_000L && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatch() || busy()) quietSince = System.nanoTime();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        show();
    }

    /** True while a started service has not stopped itself yet or an AsyncTask is running. */
    private boolean busy() {
        for (ServiceController<? extends Service> c : services.values()) {
            if (!shadowOf(c.get()).isStoppedBySelf()) return true;
        }
        return ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }

    /** Starts what the app asked for and ends what finished; true when anything happened. */
    private boolean dispatch() {
        boolean any = false;
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            any = true;
        }
        // Robolectric hands back the newest start first: collect, then start them oldest first.
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            asked.add(0, next);
        }
        Entry caller = front();
        for (ShadowActivity.IntentForResult r : asked) {
            startActivity(r.intent, r.requestCode, caller);
            any = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.controller.get().isFinishing()) continue;
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            ShadowActivity done = shadowOf(e.controller.get());
            say("<< finished " + e.controller.get().getClass().getSimpleName());
            if (e.requestCode >= 0 && e.caller != null && stack.contains(e.caller)) {
                shadowOf(e.caller.controller.get()).receiveResult(e.intent, done.getResultCode(), done.getResultIntent());
            }
            if (wasTop && front() != null && front().covered) front().uncover();
            if (!e.covered) e.controller.pause().stop();
            e.controller.destroy();
        }
        return any;
    }

    private void startActivity(Intent intent, int requestCode, Entry caller) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) || intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            external.add(intent);
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            say("-> intent for another app: " + intent + (inner != null ? " with " + inner + " " + inner.getExtras() : "")
                    + (intent.getExtras() != null && inner == null ? " " + intent.getExtras() : ""));
            if (front() != null) front().cover(); // the other app is in front until the next back
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such activity in the build: " + intent.getComponent().getClassName(), e);
        }
        say("-> start " + cls.getSimpleName() + (intent.getExtras() != null ? " " + intent.getExtras() : "")
                + (requestCode >= 0 ? " for result " + requestCode : ""));
        started.add(cls.getName());
        if (front() != null && !front().controller.get().isFinishing()) front().cover();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(new Entry(c, intent, requestCode, caller));
        c.setup();
        print(null, c.get());
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        say("-> start service " + name.substring(name.lastIndexOf('.') + 1) + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        ServiceController<? extends Service> c = services.get(name);
        if (c == null || shadowOf(c.get()).isStoppedBySelf()) {
            try {
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no such service in the build: " + name, e);
            }
            if (c.get() instanceof ServidorFuncService) pointAtServer((ServidorFuncService) c.get());
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, services.size());
    }

    /** ServidorFuncService keeps its address in an instance setting: set it on each new instance. */
    private void pointAtServer(ServidorFuncService s) {
        try {
            java.lang.reflect.Field f = ServidorFuncService.class.getDeclaredField("URL_SERVIDOR");
            f.setAccessible(true);
            f.set(s, server.emailUrl());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the notifications and server e-mails posted since last time and the screen in front when it changed. */
    private void show() {
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if (!notified.add(n)) continue;
            say("== notification \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\": \""
                    + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        }
        List<Map<String, String>> mails = server.emails();
        for (; emails < mails.size(); emails++) {
            say("== e-mail to the server \"" + mails.get(emails).get("assunto") + "\": \"" + mails.get(emails).get("mensagem") + "\"");
        }
        if (front() != null && front().covered) { // another app is in front
            lastShownText = null;
            return;
        }
        Dialog d = dialog();
        Activity a = top();
        if (d == null && a == null) {
            if (lastShownText != null) say("== no screen left: the app is closed");
            lastShownText = null;
            return;
        }
        print(d, a);
    }

    /** Prints a screen (its views' ids and texts) unless it is the one printed last, and writes its PNG. */
    private void print(Dialog d, Activity a) {
        View root = d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder();
        dump(root, "  ", sb);
        String title = d != null ? "dialog over " + a.getClass().getSimpleName() : a.getClass().getSimpleName() + " \"" + a.getTitle() + "\"";
        String text = "== screen " + title + "\n" + sb;
        if (text.equals(printed.get(d != null ? d : a))) {
            if (!text.equals(lastShownText)) say("== back to " + title + " (as above)");
            lastShownText = text;
            return;
        }
        lastShownText = text;
        printed.put(d != null ? d : a, text);
        say(text);
        if (pngDir != null) png(root, String.format("%02d-%s", ++screens, d != null ? a.getClass().getSimpleName() + "-dialog" : a.getClass().getSimpleName()));
    }

    private String lastShownText;
    private final Map<Object, String> printed = new java.util.WeakHashMap<>();

    private void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? name(v.getId()) : null;
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText().toString() : null;
        if (v instanceof TextView && text == null && ((TextView) v).getHint() != null) text = "(hint) " + ((TextView) v).getHint();
        if (text == null && id != null && v.getContentDescription() != null) text = "(" + v.getContentDescription() + ")";
        if (id != null || text != null) {
            sb.append(indent).append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null) sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            String inner = id != null || text != null ? indent + "  " : indent;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), inner, sb);
        }
    }

    private String name(int id) {
        try {
            String n = app.getResources().getResourceName(id);
            return n.startsWith(app.getPackageName() + ":") ? n.substring(n.indexOf('/') + 1) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void png(View root, String name) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        pngDir.mkdirs();
        File file = new File(pngDir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        say("   (picture: " + file.getPath() + ")");
    }

    private void say(String s) {
        if (verbose) System.out.println(s);
    }
}
