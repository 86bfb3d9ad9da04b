/*
 * The system-setup screen. viewDidLoad builds a language switch, one to three setup panels chosen
 * by DeviceItem.deviceType, a version label and a log toggle, and viewWillLayoutSubviews places
 * the panels in columns. Panel callbacks either open another activity, guarded by canJump, or show
 * a dialog. The system-update path runs from a confirm dialog to a storage-permission check, then
 * a file picker, then onActivityResult, which resolves the chosen file and hands it to
 * Tcp_Service.send_Message. One SharedPreferences editor is shared by the language and log
 * handlers.
 */
package com.drameto.Menu_Setup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drameto.AppPro.DeviceItem;
import com.drameto.AppPro.ProHandle;
import com.drameto.AppPro.SetupItem;
import com.drameto.AppPro.Tcp_Service.Tcp_Service;
import com.drameto.AppTheme.AppBasicWidget.Basic_Button;
import com.drameto.AppTheme.AppBasicWidget.Basic_Controller;
import com.drameto.AppTheme.AppBasicWidget.Basic_Label;
import com.drameto.AppTheme.AppBasicWidget.Confirm_Operation;
import com.drameto.AppTheme.AppBasicWidget.Switch_Bar;
import com.drameto.AppTheme.UILogic;
import com.drameto.LancherEntry.EntryController;
import com.drameto.MiniPart.App_MuteGroups.App_MuteGroups_Controller;
import com.drameto.MiniPart.App_UI_View.App_UI_Controller;
import com.drameto.MiniPart.App_Version_View.App_Version_Controller;
import com.drameto.MiniPart.AutoMix.AutoMix_Controller;
import com.drameto.MiniPart.ChangeHostAddrView.ChangeHostAddr_Controller;
import com.drameto.MiniPart.Howl_Inhibit.Howl_Inhibit_Controller;
import com.drameto.MiniPart.Noise_Generator.Noise_GeneratorController;
import com.drameto.md_18_mid.R;

import java.io.File;

// 系统参数控制层

public class App_Setup_Controller extends Basic_Controller
                                implements Menu_Left_Setup.Menu_Left_Setup_Listener,
                                Menu_Right_Setup.Menu_Right_Setup_Listener,
                                Sleep_Setup_Pop.Sleep_Setup_Pop_Listener,
                                Menu_Center_Setup.Menu_Center_Setup_Listener {

    /**
     * Gap between panel columns, computed in viewWillLayoutSubviews; half of it becomes
     * UILogic.setupSpace.
     */
    int hSpace;
    public Switch_Bar languageBar;
    Menu_Left_Setup left_setup;
    Menu_Center_Setup center_setup;
    Menu_Right_Setup right_setup;
    Basic_Label version_tv;
    Basic_Button log_btn;
    /**
     * Guards against opening a child screen twice from repeated taps. The first navigation clears
     * it and viewWillAppear sets it again once this screen shows.
     */
    Boolean canJump = true;

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        // Re-enables navigation each time the screen returns, for example after backing out of
        // AutoMix_Controller.
        canJump = true;
    }

    @Override
    protected void viewDidLoad() {
        super.viewDidLoad();
        hiddenNavBar(false);

        if(ProHandle.inChinese){
            setTitle("系统参数");
        } else {
            setTitle("Setup");
        }

        // This editor is captured by both the language and the log handlers below; apply() writes
        // the change in the background.
        SharedPreferences preferences = getSharedPreferences(ProHandle.AppDefaultKey, Context.MODE_PRIVATE); //AppDefaultKey是SharedPreferences对象的名字，MODE_PRIVATE指的是只有本应用才可以操作这个文件
        SharedPreferences.Editor editor = preferences.edit();

        //-----初始化语种按钮
        addView(languageBar = new Switch_Bar(context));
        languageBar.setDelegate(new Switch_Bar.Switch_Bar_Listener() {
            @Override
            public void switch_Block(Boolean isLeft) {
                // The switch side is saved as the Chinese-language flag: left stores true.
                editor.putBoolean(ProHandle.InChineseKey, isLeft);
                editor.apply();
                //延时1秒后重启应用
                Handler handler = new Handler();
                // After one second the app starts EntryController in a new, cleared task, then
                // kills its own process, so every screen is rebuilt in the chosen language.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(self, EntryController.class);//切换界面
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清除任务栈
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());// 结束当前进程
                        System.exit(0);// 常规java、c#的标准退出法，返回值为0代表正常退出
                    }
                }, 1000);
            }
        });

        //-----设置网控器按钮
        addView(left_setup = new Menu_Left_Setup(context));
        left_setup.setLeft_setup_listener(this);

        // For DeviceType_RS6015 and DeviceType_RS6012 only the left panel exists. center_setup and
        // right_setup stay null, and the layout code checks for that.
        switch (DeviceItem.deviceType) {
            case DeviceType_RS6015:
            case DeviceType_RS6012:
                break;
            default:
                addView(center_setup = new Menu_Center_Setup(context));
                addView(right_setup = new Menu_Right_Setup(context));
                right_setup.setRight_setup_listener(this);
                // The listed types still create the right panel but hide it, and the S1_1216
                // variants also hide the language switch. Hidden panels remain non-null, so the
                // layout still gives them frames.
                switch (DeviceItem.deviceType) {
                    case DeviceType_S1_1216_U:
                    case DeviceType_S1_1216:
                        languageBar.hidden(true);
                        right_setup.hidden(true);
                        break;
                    case DeviceType_MU18:
                        right_setup.hidden(true);
                        break;
                    case DeviceType_TF10:
                    case DeviceType_TF12:
                    case DeviceType_MG12:
                        right_setup.hidden(true);
                        break;
                }

                center_setup.setSetup_listener(this);
                break;
        }

        // Puts the switch on the side that matches the language currently in use.
        setInChinese(ProHandle.inChinese);

        //页面左下角的App版本信息
        addView(version_tv = new Basic_Label(context));
        version_tv.setFontSize(25);
        version_tv.setFontBold(true);
        version_tv.setTextColor(R.color.white);

        //获取版本信息
        try {
            // The version text is built from parts. For example, with versionName "1.2",
            // host_version "3" and the core and ldr versions empty, the text is the home_399
            // string + "1.2" + " " + the home_401 string + "3". If versionName is null or empty,
            // the text holds only the space-led firmware parts.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName; //获取版本名字
            String text = "";
            if (version != null && version.length() > 0){
                // The prefix string depends on whether any of the three firmware version strings
                // is non-empty.
                if (SetupItem.host_version.length() > 0 || SetupItem.core_version.length() > 0 || SetupItem.ldr_version.length() > 0){
                    text = ProHandle.gc_string(R.string.home_399) + version;
                } else {
                    text = ProHandle.gc_string(R.string.home_400) + version;
                }
            }
            if (SetupItem.host_version.length() > 0){
                text += (" " + ProHandle.gc_string(R.string.home_401) + SetupItem.host_version);
            }
            if (SetupItem.core_version.length() > 0){
                text += (" " + ProHandle.gc_string(R.string.home_402) + SetupItem.core_version);
            }
            if (SetupItem.ldr_version.length() > 0){
                text += (" " + ProHandle.gc_string(R.string.home_403) + SetupItem.ldr_version);
            }
            version_tv.setText(text);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //-----初始化Log开启按钮
        addView(log_btn = new Basic_Button(context));
        log_btn.setBgImage(R.mipmap.setup_log_off, Basic_Button.ButtonState.ButtonState_Normal);
        log_btn.setBgImage(R.mipmap.setup_log_on, Basic_Button.ButtonState.ButtonState_Selected);
        log_btn.setDelegate(new Basic_Button.ButtonTap_Listener() {
            @Override
            public void btn_Touch(Basic_Button btn) {
                // Each tap flips the button, saves the new state under show_log_info, and shows or
                // hides ProHandle.float_view to match.
                btn.setSelecteMe(!btn.selecteMe);
                editor.putBoolean(ProHandle.show_log_info,btn.selecteMe);
                editor.apply();
                ProHandle.float_view.hidden(!btn.selecteMe);
            }
        });
        // The saved state is restored only when the key exists; otherwise the button keeps its
        // initial state.
        if (preferences.contains(ProHandle.show_log_info)){
            Boolean show_log = preferences.getBoolean(ProHandle.show_log_info,false);
            log_btn.setSelecteMe(show_log);
        }
    }

    @Override
    public void viewWillLayoutSubviews() {
        super.viewWillLayoutSubviews();

        // The language switch sits at the top left and is one sixth of the screen wide.
        int space = spaceY * 2/5;
        size_w = width/6;
        org_x = spaceX;
        org_y = nav_bar.max_y + space;
        size_h = UILogic.longBarH;
        languageBar.setFrame_2(org_x, org_y, size_w, size_h);

        size_w = width / 4;
        // Three columns, each a quarter of the width, share what is left after two spaceX margins,
        // split into two gaps. For example, width 1200 and spaceX 40 give size_w 300, hSpace
        // (1200-900-80)/2 = 110 and setupSpace 55.
        hSpace = (width - size_w * 3 - spaceX * 2) / 2;

        // These shared values are set before any panel gets its frame below, because the panels
        // read them to size their buttons.
        UILogic.setupBtnH = height / 14;
        UILogic.setupSpace = hSpace/2;

        org_x = spaceX;
        org_y = languageBar.max_y + space;
        size_h = height - org_y - spaceY;

        // On the listed device types the left panel gets only half of the column height.
        int h_left = size_h;
        switch (DeviceItem.deviceType){
            case DeviceType_S1_1216_U:
            case DeviceType_S1_1216:
                h_left = size_h / 2;
                break;
            case DeviceType_MU18:
                h_left = size_h /2;
                break;
            case DeviceType_TF10:
            case DeviceType_TF12:
            case DeviceType_MG12:
                h_left = size_h /2;
                break;
            default:
                break;
        }
        left_setup.setFrame_2(org_x, org_y, size_w, h_left);

        // max_value ends as the bottom of the last panel placed: the right one if present, else
        // the centre one, else the left one.
        int max_value = left_setup.max_y;

        if (center_setup != null){
            org_x += (size_w + hSpace);
            center_setup.setFrame_2(org_x, org_y, size_w, size_h);
            max_value = center_setup.max_y;
        }

        if (right_setup != null){
            org_x += (size_w + hSpace);
            right_setup.setFrame_2(org_x, org_y, size_w, size_h);
            max_value = right_setup.max_y;
        }

        // The version label starts 30 pixels from the left, just below the panels, and takes six
        // sevenths of the remaining width.
        org_x = 30;
        org_y = max_value + 5;
        size_h = height - org_y - 5;
        size_w = (self.width - org_x) * 6/7;
        version_tv.setFrame_2(org_x, org_y, size_w, size_h);

        size_h = UILogic.longBarH;
        size_w = size_h;
        // The log button is a square of side longBarH, kept 30 pixels from the right edge and
        // aligned with the label's top.
        org_x = self.width - org_x - size_w;

        log_btn.setFrame_2(org_x, org_y, size_w, size_h);
    }

    public void setInChinese(Boolean inChinese){
        languageBar.setOnState(inChinese);
    }

    //-----自动混音混音
    @Override
    public void autoMix() {
        // Every navigation method below follows the same pattern: return if a jump is already
        // under way, clear the flag, then start the target activity.
        if(!canJump){
            return;
        }
        canJump = false;
        Intent intent = new Intent();
        intent.setClass(this, AutoMix_Controller.class);
        this.startActivity(intent);
    }

    //-----编组设置
    @Override
    public void mute_Groups() {
        if(!canJump){
            return;
        }
        canJump = false;
        Intent intent = new Intent();
        intent.setClass(this, App_MuteGroups_Controller.class);
        this.startActivity(intent);
    }

    //-----噪声发生器
    @Override
    public void gernerator() {
        if(!canJump){
            return;
        }
        canJump = false;
        Intent intent = new Intent();
        intent.setClass(this, Noise_GeneratorController.class);
        this.startActivity(intent);
    }

    //-----按键锁
    @Override
    public void sleep() {
        // The delegate is set after the dialog is shown; Sleep_Setup_Pop reports back through the
        // listener this class implements.
        Sleep_Setup_Pop pop = new Sleep_Setup_Pop(self.context);
        selfView.show_Dialog(pop, UILogic.tip_popW, UILogic.tip_popH);
        pop.setDelegate(this);
    }

    //-----固件更新
    @Override
    public void firmware_update() {
        // A confirmation dialog of the standard tip pop-up size, shown on this screen's own view.
        Confirm_Operation confirmOperation = ProHandle.confirm();
        confirmOperation.setNoCancel(R.string.home_163);
        confirmOperation.setDetail(R.string.home_167);
        selfView.show_Dialog(confirmOperation, UILogic.tip_popW, UILogic.tip_popH);
        confirmOperation.setDelegate(new Confirm_Operation.Confirm_Operation_Listener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void download_firmware() {

    }

    @Override
    public void afc_setup() {
        // Opens Afc_Setup_Pop in a tip-sized dialog with no delegate attached.
        Afc_Setup_Pop pop = new Afc_Setup_Pop(self.context);
        selfView.show_Dialog(pop, UILogic.tip_popW, UILogic.tip_popH);
    }

    /**
     * Request codes that let onRequestPermissionsResult and onActivityResult tell apart the
     * storage-permission request and the file-picker result.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_FILE = 2;

    @Override
    public void permission() {

    }

    //-----应用版本信息
    @Override
    public void versionInfo() {
        if(!canJump){
            return;
        }
        canJump = false;
        Intent intent = new Intent();
        intent.setClass(this, App_Version_Controller.class);
        this.startActivity(intent);
    }

    //-----用户界面
    @Override
    public void userInterface() {
        if(!canJump){
            return;
        }
        canJump = false;
        Intent intent = new Intent();
        intent.setClass(this, App_UI_Controller.class);
        this.startActivity(intent);
    }

    //-----改变地址
    @Override
    public void changeConnecte() {
        if(!canJump){
            return;
        }
        canJump = false;
        Intent intent = new Intent();
        intent.setClass(this, ChangeHostAddr_Controller.class);
        this.startActivity(intent);
    }

    //-----啸叫抑制
    @Override
    public void howl_Inhibit() {
        if(!canJump){
            return;
        }
        canJump = false;
        Intent intent = new Intent();
        intent.setClass(this, Howl_Inhibit_Controller.class);

                this.startActivity(intent);
    }


    //-----系统升级版本
    @Override
    public void update() {

    }

    //-----系统升级
    @Override
    public void update_System() {
        // Title, detail and warning text are fixed Chinese strings. The dialog is shown on
        // ProHandle.main_view at 5/4 of the usual height.
        Confirm_Operation confirmOperation = ProHandle.confirm();

        confirmOperation.setTitle("更新系统");
        confirmOperation.setDetail("从安卓系统文件夹中找到后缀为.ssl的更新包，点击【确认】开始更新主机。");
        confirmOperation.setMore("软件升级过程中，请保持电源供应，严禁断电，直至更新完成！！");

        ProHandle.main_view.show_Dialog(confirmOperation, UILogic.tip_popW, UILogic.tip_popH*5/4);
        confirmOperation.setDelegate(new Confirm_Operation.Confirm_Operation_Listener() {
            @Override
            public void confirm() {
                // If storage read access is missing, it is requested and the picker opens later
                // from onRequestPermissionsResult; otherwise the picker opens at once.
                if (ContextCompat.checkSelfPermission(App_Setup_Controller.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有权限，请求读取外部存储权限
                    ActivityCompat.requestPermissions(App_Setup_Controller.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_PERMISSION);
                } else {
                    // 已有权限，可以打开文件选择器
                    openFilePicker();
                }
            }
            @Override
            public void cancel() {

            }
        });

    }

    //-----关闭按钮
    @Override
    public void close() {
        selfView.dismiss_CusDialog();
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, so the picker does not filter for the .ssl suffix named in
        // the dialog.
        intent.setType("*/*"); // 可以根据需要设置文件类型
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the single READ_EXTERNAL_STORAGE request is answered here, so grantResults[0] is
        // its result. If access is denied, only an error log line is written.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 如果权限被授予，则打开文件选择器
                openFilePicker();
            } else {
                // 权限被拒绝，只记录日志
                Log.e("MainActivity", "读取外部存储权限被拒绝");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked file's URI is turned into a file path by FileHelper.getPath, wrapped in a File
        // and passed to Tcp_Service.send_Message. Its path, name and length are then logged.
        if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String filePath = FileHelper.getPath(this, uri);
            File file = new File(filePath);
            Tcp_Service.send_Message(file);
            Log.e("000", "文件地址："+filePath);
            Log.e("000", "选到了：" + file.getName() + " 文件大小：" + file.length());
        }
    }


}
