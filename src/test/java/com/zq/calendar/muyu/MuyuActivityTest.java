/*
 * Robolectric tests for MuyuActivity, a tap counter screen with looping background music. Each tap
 * on the wooden fish raises a counter, plays a click through a SoundPool, can vibrate, and floats
 * a subtitle over the screen. A settings dialog edits these options, and saving writes a
 * MuyuSetting as JSON under one preference key and applies it to the screen. The helpers start the
 * activity with a plain Intent, read the counter, and reach the activity's private SoundPool and
 * the shadow Vibrator to see what each tap did. Every MediaPlayer created is recorded, and the
 * picture and permission flow is driven by hand through the shadow activity.
 */
package com.zq.calendar.muyu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zq.calendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MuyuActivityTest {

    private static final String KEY = "muyu_setting_pre_key";
    /**
     * Filled by the create listener in setUp, in creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MuyuActivity> controller;
    private MuyuActivity activity;

    @Before
    public void setUp() {
        // Gives every media source a 500 ms duration and no preparation delay, so the activity's
        // players can prepare and play under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Starts the screen as the tools grid does: a plain Intent, no extras. */
    private void start() {
        Context app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MuyuActivity.class, new Intent(app, MuyuActivity.class)).setup();
        activity = controller.get();
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.tvGongDeSum)).getText().toString();
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.woodenFish).performClick();
        }
    }

    private ShadowSoundPool soundPool() throws Exception {
        // The SoundPool sits in a private field of BaseMuyuActivity, so it is read by reflection
        // to inspect its playbacks.
        Field f = BaseMuyuActivity.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return shadowOf((SoundPool) f.get(activity));
    }

    private long[] vibration() {
        // The pattern of the last patterned vibration, or null if none was requested.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    private Dialog openSettings() {
        activity.findViewById(R.id.setting).performClick();
        // Drains the looper so the dialog is showing before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private MuyuSetting stored() {
        // Reads the JSON string saved under KEY back into a MuyuSetting.
        return new Gson().fromJson(activity.getmShareP().get(KEY), MuyuSetting.class);
    }

    /** The floating subtitles ViewLikeBesselUtils has put on the screen. */
    private List<String> floating() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> texts = new ArrayList<>();
        // Index 0 is the layout set with setContentView, so the later children are views added on
        // top of it.
        for (int i = 1; i < content.getChildCount(); i++) {
            texts.add(((TextView) content.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tapsCountPlayTheClickAndFloatTheSubtitleWithVibrationOffByDefault() throws Exception {
        start();
        assertEquals("0", count());
        tap(3);
        assertEquals("3", count());
        // With the default settings, each tap plays raw my_0 once.
        assertEquals(3, soundPool().getResourcePlaybacks(R.raw.my_0).size());
        // Null means no vibration pattern was sent, since vibration is off by default.
        assertNull(vibration());
        // Each tap adds one floating label with the default subtitle 功德+1.
        assertEquals(Collections.nCopies(3, "功德+1"), floating());
        // the count lives in memory only until settings are saved
        assertEquals("", activity.getmShareP().get(KEY));
    }

    @Test
    public void theCounterShowsAPlusPastTheCap() {
        start();
        Dialog dialog = openSettings();
        ((EditText) dialog.findViewById(R.id.etGongDe)).setText("999999");
        // Saving applies the typed count at once.
        dialog.findViewById(R.id.save).performClick();
        assertEquals("999999", count());
        tap(1);
        // Past 999999 the counter shows the cap with a plus sign instead of the real number.
        assertEquals("999999+", count());
    }

    @Test
    public void backgroundMusicLoopsWhileShownAndStopsWhenLeft() {
        start();
        // Exactly one player exists right after setup, already playing and looping.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        controller.pause();
        // Pausing releases the player rather than only pausing it, which puts the shadow in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        controller.resume();
        // Resuming creates a second player instead of reusing the released one.
        assertEquals(2, players.size());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void savedSettingsAreStoredAsJsonAndDriveTheScreen() throws Exception {
        start();
        Dialog dialog = openSettings();
        // Both switches flip from their defaults, vibration from off to on and music from on to
        // off, as the stored values below confirm.
        dialog.findViewById(R.id.vibratorSw).performClick();
        dialog.findViewById(R.id.musicSw).performClick();
        ((EditText) dialog.findViewById(R.id.etGongDe)).setText("12");
        ((EditText) dialog.findViewById(R.id.etZimu)).setText("南无");
        // cv_tb_3, click_tb_2 and cv_music_1 set styleIndex 3, soundIndex 2 and musicIndex 1.
        dialog.findViewById(R.id.cv_tb_3).performClick();
        dialog.findViewById(R.id.click_tb_2).performClick();
        dialog.findViewById(R.id.cv_music_1).performClick();
        dialog.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A valid save closes the dialog.
        assertFalse(dialog.isShowing());
        MuyuSetting s = stored();
        assertEquals(MuyuSetting.SW_ON, s.vibratorSw);
        assertEquals(MuyuSetting.SW_OFF, s.musicSw);
        assertEquals(12, s.clickCount);
        assertEquals("南无", s.zimu);
        assertEquals(3, s.styleIndex);
        assertEquals(2, s.soundIndex);
        assertEquals(1, s.musicIndex);
        assertEquals("12", count());
        // the new track replaced the first one
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(players.size() - 1).isPlaying());

        // Forgets earlier playbacks, so the check after the next tap covers that tap alone.
        soundPool().clearPlayed();
        tap(1);
        assertEquals("13", count());
        // With vibration on, the tap sends the pattern: wait 5 ms, then vibrate for 30 ms.
        assertArrayEquals(new long[]{5, 30}, vibration());
        assertTrue(soundPool().getResourcePlaybacks(R.raw.my_2).isEmpty());
        // The typed subtitle replaces 功德+1 on the floating label.
        assertEquals(Collections.singletonList("南无"), floating());
    }

    @Test
    public void anEmptySubtitleSavesNothingAndKeepsTheDialogOpen() {
        start();
        Dialog dialog = openSettings();
        ((EditText) dialog.findViewById(R.id.etGongDe)).setText("50");
        ((EditText) dialog.findViewById(R.id.etZimu)).setText("");
        // A save with an empty subtitle is refused: the dialog stays open, nothing is stored, and
        // the 50 typed into the counter field is not applied.
        dialog.findViewById(R.id.save).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", activity.getmShareP().get(KEY));
        assertEquals("0", count());
    }

    @Test
    public void aPictureGrantedAndPickedBecomesTheBackground() throws Exception {
        start();
        Dialog dialog = openSettings();
        dialog.findViewById(R.id.change_bg).performClick();
        // The background button first asks for storage read permission; only the first requested
        // entry is checked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver a permission result by itself, so the grant is recorded on
        // the application and the callback is called directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // After the grant, the activity launches the picture selector.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picked path must point at a real image, so the raw bytes of the tb_9 drawable are
        // copied into the cache directory.
        File picture = new File(activity.getCacheDir(), "bg.png");
        try (InputStream in = activity.getResources().openRawResource(R.drawable.tb_9)) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // what the picker does in callback mode when the user confirms one picture
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // The chosen path is stored only when the dialog is saved.
        dialog.findViewById(R.id.save).performClick();
        assertEquals(picture.getPath(), stored().bgPath);
        ImageView bg = activity.findViewById(R.id.muyu_bg);
        // Sleeps in real time and drains the main looper between sleeps, up to 100 × 20 ms, so a
        // load that finishes off the main thread can post its drawable. If the drawable never
        // arrives, the assert below fails.
        for (int i = 0; i < 100 && bg.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(bg.getDrawable());
    }

    @Test
    public void aDeniedPermissionExplainsAndLeadsToTheAppSettings() {
        start();
        openSettings().findViewById(R.id.change_bg).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both results are reported as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // readDialog is the activity's explanation dialog, read as a field.
        AlertDialog explain = (AlertDialog) activity.readDialog;
        assertTrue(explain.isShowing());
        // Its positive button opens the system app-details screen for this package.
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:com.zq.calendar", next.getData().toString());
    }
}
