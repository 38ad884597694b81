// Stand-in for the Unity engine that hosts the game: boots the game activity under Robolectric,
// starts the server stand-in, then reads Unity's calls from a script file, one a line, and makes
// them as Unity would, answering the screens the SDK opens for result as the user would.
// Run: mvn -B test -Dtest=UnityHost -Dunity.script=stubs/host/sample.unity
//
// Script lines (blank lines and lines starting with # are skipped):
//   <GameSDK method> [args...]        a static GameSDK call; a HashMap argument is a JSON object,
//                                     an argument with spaces goes in double quotes; init takes none
//   GameSDK_EX.setContext <zip file>  GameSDK_EX.getFromAssets <name>
//   set <property> <value>            unset <property>      (a stand-in's setting)
//   cancel                            the next screen opened for result answers cancel
//   type <view id name> <text>        click <view id name>  (in the open dialog)
package com.zenranex.stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenranex.stub.server.StubServer;

import jp.co.calreza.warofcivilization.android.GameActivity;
import jp.co.calreza.warofcivilization.android.GameSDK;
import jp.co.calreza.warofcivilization.android.GameSDK_EX;
import jp.co.calreza.warofcivilization.android.ZipResourceFile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(HostRunner.class)
public class UnityHost {
    private static StubServer server;
    private static boolean cancelNext;

    /** Starts the server stand-in once for this JVM. */
    public static synchronized void startServer() throws Exception {
        if (server == null) server = new StubServer().start();
    }

    /**
     * The game activity of a new process, created, started and resumed as Android would, its
     * package signed as an installed app's is. Robolectric keeps one process for all tests, so the
     * SDK's singletons that hold the last activity (LJSSDK registers its activity callback when it
     * is built) are dropped first.
     */
    public static ActivityController<GameActivity> start() throws Exception {
        String[][] singletons = {{"com.zenranex.haiwai.LJSSDK", "instance"},
                {"com.zenranex.official.sdk.db.ZenranexSdkDbManager", "zenranexDbManager"},
                {"com.zenranex.official.sdk.db.ZenranexSdkDbHelper", "transDbHelper"},
                {"com.zenranex.official.sdk.phone.CountryPicker", "instance"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            if (field.get(null) instanceof AutoCloseable) ((AutoCloseable) field.get(null)).close();
            field.set(null, null);
        }
        for (String dialog : new String[] {"BindView", "CheckLoginAndBind", "Comment", "Mobile", "MobileForget",
                "MobileRegister", "TokenLogin"}) {
            Field field = Class.forName("com.zenranex.official.sdk.dialog.Module" + dialog + "Dialog")
                    .getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        startServer();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0123456789abcdef")};
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** The started game activity (see start). */
    public static GameActivity launch() throws Exception {
        return start().get();
    }

    /** The next screen opened for result answers RESULT_CANCELED. */
    public static void cancelNext() {
        cancelNext = true;
    }

    /**
     * Runs the main looper and answers each screen opened for result until nothing has happened
     * for a while (the SDK's requests run on other threads and post back to the main looper).
     */
    public static void settle(Activity activity) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ShadowActivity shadow = shadowOf(activity);
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 600) {
            boolean busy = !main.isIdle();
            main.idle();
            Intent started = shadow.peekNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            if (started != null) {
                shadow.getNextStartedActivity();
                System.out.println("started " + started);
                busy = true;
            }
            // startActivity records a request code of -1; Android answers no result to it.
            if (forResult != null && forResult.requestCode >= 0) {
                boolean cancel = cancelNext;
                cancelNext = false;
                shadow.receiveResult(forResult.intent, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        cancel ? null : forResult.intent);
                busy = true;
            }
            if (busy) {
                quiet = System.currentTimeMillis();
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** A view of the dialog shown last, by its id name. */
    public static View dialogView(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        return dialog.findViewById(id);
    }

    @Test
    public void run() throws Exception {
        GameActivity activity = launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            List<String> words = words(line);
            String cmd = words.remove(0);
            Object result = call(activity, cmd, words);
            if (result != null) System.out.println("=> " + result);
            settle(activity);
        }
    }

    private static Object call(GameActivity activity, String cmd, List<String> args) throws Exception {
        switch (cmd) {
            case "set":
                System.setProperty(args.get(0), args.get(1));
                return null;
            case "unset":
                System.clearProperty(args.get(0));
                return null;
            case "cancel":
                cancelNext();
                return null;
            case "type":
                ((TextView) dialogView(args.get(0))).setText(args.get(1));
                return null;
            case "click":
                dialogView(args.get(0)).performClick();
                return null;
            case "GameSDK_EX.setContext":
                GameSDK_EX.setContext(activity.getApplicationContext(), new ZipResourceFile(args.get(0)));
                return null;
            case "GameSDK_EX.getFromAssets":
                byte[] bytes = GameSDK_EX.getFromAssets(args.get(0));
                return bytes.length + " bytes: " + new String(bytes, "UTF-8").replace("\0", "\\0");
            case "init":
                GameSDK.init(activity, activity.getApplicationContext());
                return null;
            default:
                for (Method m : GameSDK.class.getMethods()) {
                    if (m.getName().equals(cmd) && m.getParameterCount() == args.size()) {
                        Object[] values = new Object[args.size()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = m.getParameterTypes()[i] == HashMap.class ? map(args.get(i)) : args.get(i);
                        }
                        return m.invoke(null, values);
                    }
                }
                throw new IllegalArgumentException("no GameSDK." + cmd + " with " + args.size() + " arguments");
        }
    }

    private static HashMap<String, Object> map(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }

    private static List<String> words(String line) {
        List<String> words = new ArrayList<String>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\{.*\\})|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(0));
        }
        return words;
    }
}
