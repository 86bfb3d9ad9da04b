/*
 * Tests of the setup screen, opened the way the home's Setup button opens it. They cover layout
 * per device, the language switch with its restart, the floating log, the buttons that open other
 * screens and popups, and system update. The update path runs from permission through the file
 * picker to the file sent to the host. openSetup keeps the activity's controller in a field so a
 * test can pause and resume the screen it opened.
 */
package com.drameto.Menu_Setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.drameto.AppPro.DeviceItem;
import com.drameto.AppPro.KSEnum;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.SetupItem;
import com.drameto.AppTestBase;
import com.drameto.AppTheme.AppBasicWidget.Basic_SeekBar;
import com.drameto.AppTheme.AppBasicWidget.Confirm_Operation;
import com.drameto.LancherEntry.EntryController;
import com.drameto.MiniPart.App_MuteGroups.App_MuteGroups_Controller;
import com.drameto.MiniPart.App_UI_View.App_UI_Controller;
import com.drameto.MiniPart.App_Version_View.App_Version_Controller;
import com.drameto.MiniPart.AutoMix.AutoMix_Controller;
import com.drameto.MiniPart.ChangeHostAddrView.ChangeHostAddr_Controller;
import com.drameto.MiniPart.Howl_Inhibit.Howl_Inhibit_Controller;
import com.drameto.MiniPart.Noise_Generator.Noise_GeneratorController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class SetupScreenTest extends AppTestBase {

    /**
     * Set by each openSetup, so it holds the setup screen opened last.
     */
    ActivityController<App_Setup_Controller> controller;

    App_Setup_Controller openSetup() {
        // The title follows the language, so this works before and after a switch to Chinese.
        tap(home.selfView, ProHandle.inChinese ? "设置" : "Setup");
        // Home only starts the activity, and the test builds it from that intent, so each
        // openSetup makes a new screen.
        Intent intent = nextStarted(home);
        assertEquals(App_Setup_Controller.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(App_Setup_Controller.class, intent).setup();
        return controller.get();
    }

    @Test
    public void opensWithTitlePanelsVersionAndLogButton() {
        App_Setup_Controller setup = openSetup();
        List<String> texts = texts(setup.selfView);
        assertTrue(texts.contains("Setup"));
        assertTrue(texts.contains("Version: 1.0"));
        assertFalse(setup.languageBar.hidden || setup.center_setup.hidden || setup.right_setup.hidden);
        // On MD18 the left and center panels have the same height.
        assertEquals(setup.center_setup.height, setup.left_setup.height);
        // The log button sits 30 px in from the right edge, with its top aligned to the version
        // label.
        assertEquals(setup.width - 30, setup.log_btn.getRight());
        assertEquals(setup.version_tv.getTop(), setup.log_btn.getTop());
    }

    @Test
    public void panelsFollowTheDeviceType() {
        // On RS6012 the center and right panels are not built, so their fields stay null.
        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_RS6012;
        App_Setup_Controller setup = openSetup();
        assertNull(setup.center_setup);
        assertNull(setup.right_setup);

        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_S1_1216_U;
        setup = openSetup();
        assertTrue(setup.languageBar.hidden && setup.right_setup.hidden);
        // Integer division: the left panel is half the center panel's height, rounded down.
        assertEquals(setup.center_setup.height / 2, setup.left_setup.height);

        DeviceItem.deviceType = KSEnum.DeviceType.DeviceType_MG12;
        setup = openSetup();
        assertTrue(!setup.languageBar.hidden && setup.right_setup.hidden);
        assertEquals(setup.center_setup.height / 2, setup.left_setup.height);
    }

    @Test
    public void versionLineNamesEachKnownHostVersion() {
        // core_version stays empty from startApp, so the line names only Host and Loader after the
        // app version.
        SetupItem.host_version = "2.1";
        SetupItem.ldr_version = "L3";
        assertTrue(texts(openSetup().selfView).contains("App version: 1.0 Host: 2.1 Loader: L3"));
    }

    @Test
    public void languageSwitchStoresTheKeyAndRestartsInChinese() {
        App_Setup_Controller setup = openSetup();
        // A touch at x=1 flips the language bar; the key is stored at once, but no restart has
        // started yet.
        touch(setup.languageBar, 1);
        assertTrue(prefs().getBoolean(ProHandle.InChineseKey, false));
        assertNull(nextStarted(setup));

        // The restart ends the process: its System.exit is turned into an exception here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // One second of looper time lets the delayed restart run, and the exception thrown at
            // its exit is expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        Intent restart = nextStarted(setup);
        assertEquals(EntryController.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // startHome reads the stored key, as the restarted app would, so the new home and setup
        // come up in Chinese.
        startHome();
        assertTrue(ProHandle.inChinese);
        List<String> texts = texts(openSetup().selfView);
        assertTrue(texts.contains("系统参数"));
        assertTrue(texts.contains("版本：1.0"));
    }

    @Test
    public void logButtonTogglesTheFloatingLogAndIsRestored() {
        App_Setup_Controller setup = openSetup();
        assertTrue(ProHandle.float_view.hidden);
        // The click stores show_log_info and shows the floating log; a later openSetup reads the
        // key to select the button, and startHome shows the log again.
        setup.log_btn.performClick();
        assertTrue(prefs().getBoolean(ProHandle.show_log_info, false));
        assertFalse(ProHandle.float_view.hidden);
        assertTrue(openSetup().log_btn.selecteMe);
        startHome();
        assertFalse(ProHandle.float_view.hidden);

        // The first setup screen still toggles the shared log after others have been opened.
        setup.log_btn.performClick();
        assertTrue(ProHandle.float_view.hidden);
        assertFalse(openSetup().log_btn.selecteMe);
    }

    @Test
    public void panelButtonsOpenTheirScreenOnceUntilReturn() {
        App_Setup_Controller setup = openSetup();
        Object[][] cases = {{"Host Address", ChangeHostAddr_Controller.class}, {"Version Info", App_Version_Controller.class},
                {"User Interface", App_UI_Controller.class}, {"Auto Mix", AutoMix_Controller.class},
                {"Mute Groups", App_MuteGroups_Controller.class}, {"Noise Generator", Noise_GeneratorController.class},
                {"Howl Inhibit", Howl_Inhibit_Controller.class}};
        for (Object[] c : cases) {
            // Tapped twice, yet only one activity starts: the following assertNull finds nothing
            // more.
            tap(setup.selfView, (String) c[0]);
            tap(setup.selfView, (String) c[0]);
            assertEquals(((Class<?>) c[1]).getName(), nextStarted(setup).getComponent().getClassName());
            assertNull(nextStarted(setup));
            // Pausing and then resuming stands for coming back from the opened screen, and the
            // next button in the list needs it to open its own screen.
            controller.pause().resume();
        }
    }

    @Test
    public void plainScreenShowsItsTitleAndGoesBack() {
        AutoMix_Controller screen = Robolectric.buildActivity(AutoMix_Controller.class).setup().get();
        assertTrue(texts(screen.selfView).contains("Auto Mix"));
        // Tapping < finishes the screen.
        tap(screen.selfView, "<");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keyLockPopupClosesWithItsButton() {
        App_Setup_Controller setup = openSetup();
        tap(setup.selfView, "Key Lock");
        Sleep_Setup_Pop pop = find(setup.selfView, Sleep_Setup_Pop.class);
        assertNotNull(pop);
        // Close removes the popup from the tree, so find gives null.
        tap(pop, "Close");
        assertNull(find(setup.selfView, Sleep_Setup_Pop.class));
    }

    @Test
    public void firmwareUpdateConfirmShowsItsTextsAndCloses() {
        App_Setup_Controller setup = openSetup();
        tap(setup.selfView, "Firmware Update");
        Confirm_Operation confirm = find(setup.selfView, Confirm_Operation.class);
        List<String> texts = texts(confirm);
        assertTrue(texts.contains("Firmware Update") && texts.contains("Update the host firmware now?"));
        assertFalse(texts.contains("Cancel"));
        // OK is the only button offered, and it closes the confirm.
        tap(confirm, "OK");
        assertNull(find(setup.selfView, Confirm_Operation.class));
    }

    @Test
    public void afcPopupBarRunsFromMinus61To10InTenths() {
        App_Setup_Controller setup = openSetup();
        tap(setup.selfView, "AFC Setup");
        Basic_SeekBar bar = find(find(setup.selfView, Afc_Setup_Pop.class), Basic_SeekBar.class);
        assertEquals(-61f, bar.min, 0);
        assertEquals(10f, bar.max, 0);
        // Touched at a third of the width; progress must be a whole number of 0.1 steps above -61,
        // as -37.3 gives 237 steps.
        touch(bar, bar.width / 3f);
        float steps = (bar.progress + 61) / 0.1f;
        assertEquals(Math.round(steps), steps, 0.01);
        assertTrue(bar.progress > -61 && bar.progress < 10);
    }

    @Test
    public void systemUpdateAsksForPermissionThenSendsThePickedFile() throws Exception {
        App_Setup_Controller setup = openSetup();
        ShadowActivity shadow = shadowOf(setup);
        tap(setup.selfView, "System Update");
        assertTrue(texts(find(setup.selfView, Confirm_Operation.class)).contains("更新系统"));
        // OK asks for READ_EXTERNAL_STORAGE, and no picker starts before the answer comes.
        tap(setup.selfView, "OK");
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(picker(shadow));

        // Refused: only logged.
        setup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(picker(shadow));

        // Granted: the picker is started for a result with ACTION_GET_CONTENT.
        setup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = picker(shadow);

        File file = new File(setup.getCacheDir(), "update.ssl");
        Files.write(file.toPath(), "abc".getBytes());
        // A 3-byte file is returned as the pick; the app sends a line with FILE, the file name and
        // its size, then the raw bytes on the same connection.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("FILE,update.ssl,3", hostReads());
        char[] data = new char[3];
        // The bytes come through the same reader after the line, and all 3 are expected from a
        // single read call.
        assertEquals(3, hostIn.read(data));
        assertEquals("abc", new String(data));

        // Already granted: the picker opens at once.
        shadowOf(setup.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(setup.selfView, "System Update");
        tap(setup.selfView, "OK");
        assertNotNull(picker(shadow));
    }

    // The file picker, if one was started since the last look.
    static ShadowActivity.IntentForResult picker(ShadowActivity shadow) {
        // Drains every activity started for a result since the last call and returns the first
        // picker; other intents are dropped, so a second call right away gives null.
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) return started;
        }
        return null;
    }
}
