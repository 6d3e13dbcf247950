/*
 * Builds the "more" screen: a fixed six-entry menu list, header buttons, a cache-size label and a
 * share popup. init wires the clicks to this activity or to the list listener. It also measures
 * the image loader's cache directory through getFolderSize and hands the megabyte figure both to
 * the label and to MoreMenuAdapter. Menu taps open other screens, the store page or a throttled
 * update check. Header taps open settings, the dialer, the cache-clearing dialog or the share
 * window. onDestroy closes any popup still showing.
 */
package com.selralix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.selralix.act.user.AboutActivity;
import com.selralix.act.user.CouplebackActivity;
import com.selralix.act.user.SettingActivity;
import com.selralix.act.user.VersionsActivity;
import com.selralix.act.user.licence.LicenceActivity_;
import com.selralix.adapter.MoreMenuAdapter;
import com.selralix.model.DialogModel;
import com.selralix.model.UserSet;
import com.selralix.solotshare.Share;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.SelectOfficeWindow;
import com.selralix.view.window.UpdateDialog;
import com.software.update.UpdateManager;

import java.io.File;

public class MoreActivity extends Activity implements OnClickListener {
    private String[] menus;
    private MoreMenuAdapter moreAdapter;
    private ListView moreList;
    private String tag = "MoreActivity";
    private TextView memorySizetv;
    private LinearLayout bg;
    /**
     * Share payload, filled once at the end of init and handed to every new share popup built in
     * onClick.
     */
    private Share sh = new Share();
    private SelectOfficeWindow backWindow;
    /**
     * Cache size in megabytes from getFolderSize; it stays 0 when measuring throws, so the adapter
     * then receives 0.
     */
    private double size;
    private ProgressDialog loading;
    private UpdateDialog delDialog;
    /**
     * Update-check throttle: t1 is the current tap and t2 the last tap that actually started a
     * check. t2 starts at 0, so the first tap always passes.
     */
    private long t1, t2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView and its layout set after it, so
        // these three calls have to stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.more_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.share_title);
        init();
    }

    private void init() {
        loading = new ProgressDialog(this, getResources().getString(R.string.more_version));
        ImageView share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.more_texts).setVisibility(View.GONE);
        memorySizetv = (TextView) findViewById(R.id.text_size);
        ((TextView) findViewById(R.id.title)).setText(R.string.more);
        findViewById(R.id.more_unit).setOnClickListener(this);
        findViewById(R.id.more_clean).setOnClickListener(this);
        findViewById(R.id.more_customer).setOnClickListener(this);
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Visibility first follows the network country code. When the cache is measured below,
        // showMemorySize sets visibility again in every branch, so this rule only stands when
        // getFolderSize throws.
        if (telMgr.getNetworkCountryIso().equals("cn")) {
            memorySizetv.setVisibility(View.VISIBLE);
        } else {
            memorySizetv.setVisibility(View.GONE);
        }
        // Array order defines the positions handled in moreListOnItemClick, from 0 for the licence
        // to 5 for the current version. Reordering here needs the same change there.
        menus = new String[]{getString(R.string.licence_title), getString(R.string.feed_back),
                getString(R.string.go_score), getString(R.string.about_WGFA), getString(R.string.menu_wgfa_update),
                getString(R.string.menu_more_version) + ":" + SystemTool.getVersion(MoreActivity.this)};

        moreList = (ListView) findViewById(R.id.moreother_list);
        File cacheDir = StorageUtils.getCacheDirectory(this);
        // Measuring throws when the cache directory cannot be listed; the exception is only
        // printed, and size keeps 0.
        try {
            size = getFolderSize(cacheDir);
            Log.i(tag, "size:" + size);
            showMemorySize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moreAdapter = new MoreMenuAdapter(this, menus, size);
        moreList.setAdapter(moreAdapter);
        moreList.setOnItemClickListener(moreListOnItemClick);
        UserSet userSet = Utility.getMyset();
        Log.i(tag, "get:" + userSet.toString());
        bg = (LinearLayout) findViewById(R.id.more_grp);
        sh.setContentUrl("http://www.fishing.example");
        sh.setImageUrl("http://fishing.example/images/erweima2.png");
        sh.setTitle(getApplicationContext().getString(R.string.share_content));
        sh.setDesc(getApplicationContext().getString(R.string.share));
    }

    /**
     * Shows only the whole-megabyte part. 3.7 splits into "3" and "7" and shows 3M. 0.4 has
     * integer part 0 and hides the label, as does any size of 0 or below.
     */
    private void showMemorySize(double size) {
        if (size > 0) {
            String[] sizes = Double.toString(size).split("\\.");
            if (Integer.parseInt(sizes[0]) > 0) {
                memorySizetv.setVisibility(View.VISIBLE);
                memorySizetv.setText(sizes[0] + "M");
            } else {
                memorySizetv.setVisibility(View.GONE);
            }
        } else {
            memorySizetv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same transition the back button uses in onClick, then hands on to the
        // default back handling.
        finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
        super.onBackPressed();
    }

    private OnItemClickListener moreListOnItemClick = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> apt, View view, int position, long arg3) {

            Intent intent = new Intent();
            switch (position) {
                case 0:// 用户协议
                    intent.setClass(MoreActivity.this, LicenceActivity_.class);
                    startActivity(intent);
                    break;
                case 1:// 意见反馈
                    intent.setClass(MoreActivity.this, CouplebackActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    // Opens this app's store listing by package name. If no installed app handles
                    // the market URI, startActivity throws and a toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=" + view.getContext().getPackageName());
                    Log.i(tag, uri.toString());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtli.getInstance().showToast(R.string.licence_storeError);
                    }
                    break;
                case 3:// 关于我们
                    intent.setClass(MoreActivity.this, AboutActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    // With no network a long toast is shown and the throttle timestamps are left
                    // untouched.
                    if (SystemTool.isNetworkOpen(MoreActivity.this)) {
                        // Only taps that start a check move t2, so spacing is measured from the
                        // last real check. Taps at 10000 and 12000 ms give 2000 and only toast; a
                        // tap at 13500 gives 3500 and starts a check.
                        t1 = System.currentTimeMillis();
                        // ignore repeated update checks within 3 seconds
                        if (t1 - t2 > 3000) {
                            t2 = t1;
                            UpdateManager.getInstance(MoreActivity.this, false).check(); //check用在你请求服务器 是否是最新版本。


                        } else {
                            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.checking_update));
                        }

                    } else {
                        ToastUtli.getInstance().showToast(MoreActivity.this.getString(R.string.map_dialog_netTitle), Toast.LENGTH_LONG);
                    }
                    break;
                case 5:// 当前版本
                    intent.setClass(MoreActivity.this, VersionsActivity.class);
                    startActivity(intent);
                    break;

            }
        }

    };

    @Override
    public void onClick(View arg0) {
        // Handles the header and panel buttons registered in init; any other id is ignored.
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                break;
            case R.id.more_unit:
                Intent intent = new Intent();
                intent.setClass(MoreActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.more_clean:
                initDialog();
                break;
            case R.id.more_customer:
                // ACTION_DIAL only pre-fills the dialer, so the user still places the call and no
                // call permission is involved.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(callIntent);
                break;
            case R.id.share:
                // A new popup is built on each tap and kept in backWindow, so onDestroy can
                // dismiss the latest one. It is anchored to the bottom of the more_grp layout.
                backWindow = new SelectOfficeWindow(MoreActivity.this, sh, "anglerApp");
                backWindow.showAtLocation(bg, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    /**
     * Throws when file cannot be listed, because listFiles then returns null. Files directly in
     * file add their byte length, subfolders add the recursive result times 1048576, and the sum is
     * divided by 1048576, e.g. 3145728 bytes of direct files gives 3.0.
     */
    public double getFolderSize(File file) throws Exception {
        double size = 0;
        File[] fileList = file.listFiles();
        Log.i(tag, "fileList:" + fileList.length);
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                // The recursive call returns megabytes, so multiplying turns it back into bytes
                // before adding. A subfolder holding 524288 bytes returns 0.5 and adds 524288.
                size = size + getFolderSize(fileList[i]) * 1048576;
            } else {
                size = size + fileList[i].length();
            }
        }
        Log.i(tag, "size---:" + size);
        return size / 1048576;
    }

    /**
     * Asks for confirmation before clearing: the texts and type 1 go into a DialogModel for
     * UpdateDialog, and only the OK listener given here does the clearing.
     */
    private void initDialog() {

        DialogModel dialogModel = new DialogModel();
        dialogModel.setTitle("");
        dialogModel.setContent(StringUtil.getString(R.string.more_huancun));
        dialogModel.setOk(StringUtil.getString(R.string.pas_submit));
        dialogModel.setCancel(StringUtil.getString(R.string.cancel));
        dialogModel.setType(1);
        delDialog = new UpdateDialog(MoreActivity.this, dialogModel, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // On confirm, the image loader's disk cache is cleared on the calling thread and
                // FileUtil.Wfile is deleted on a new background thread. The label is blanked and
                // the toast shown at once, without waiting for that thread.
                delDialog.dismiss();
                ImageLoader.getInstance().clearDiskCache();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        FileUtil.delete(FileUtil.Wfile);
                    }
                }).start();
                memorySizetv.setText("");
                ToastUtli.getInstance().ToastMessage(getResources().getString(R.string.setting_huancun), Gravity.BOTTOM);
            }
        });
        delDialog.show();


    }

    @Override
    protected void onDestroy() {
        // Windows still showing when the activity is destroyed would leak, so the share popup and
        // progress dialog are dismissed before super.onDestroy.
        if (backWindow != null) {
            backWindow.dismiss();
        }
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }
}
