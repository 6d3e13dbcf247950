/*
 * Shows a centred dialog where the user types another name for a fish and submits it. newInstance
 * keeps one shared instance and the target fish in static fields. The constructor calls init,
 * which inflates the layout, binds the views and wires the listeners. showDialog sizes the window
 * to 80% of the screen width and shows the shared instance. OK posts the name without waiting for
 * a reply, and the dismiss listener, OK and Cancel all go through dissMissDialog, which hides the
 * keyboard and clears the shared instance.
 */
package com.selralix.abp.other.fishwiki.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.ClassifyAdapter;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.network.HttpUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyFishNameDialog extends Dialog {

    /**
     * Static and shared by every instance; newInstance sets it and the OK handler reads it.
     */
    static Fish mFish;
    /**
     * The instance handed out by newInstance and shown by showDialog; it is cleared on dismiss, so
     * the next newInstance builds a fresh dialog.
     */
    private static ModifyFishNameDialog mShipDialog;
    @Bind(R.id.tvDialogTitle)
    TextView tvDialogTitle;
    @Bind(R.id.etDialogContent)
    EditText etDialogContent;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tvDialogCancel)
    TextView tvDialogCancel;
    @Bind(R.id.tvDialogOk)
    TextView tvDialogOk;
    private Context mContext;
    ClassifyAdapter mClassifyAdapter;

    /**
     * The existing instance is reused for the same context; a different context gets a new
     * dialog. The fish is always replaced, so the last call decides which fish is submitted.
     */
    public static ModifyFishNameDialog newInstance(Context context, Fish fish) {
        mFish = fish;
        if (mShipDialog == null || mShipDialog.mContext != context) {
            mShipDialog = new ModifyFishNameDialog(context);
        }
        return mShipDialog;
    }

    public ModifyFishNameDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        init();
    }

    public ModifyFishNameDialog(Context context, int themeId) {
        super(context, themeId);
        this.mContext = context;
        init();
    }

    /**
     * Does not call init, so a dialog built this way has no layout, bound views or listeners.
     */
    protected ModifyFishNameDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void init() {
        setContentView(R.layout.public_confirm_edittext_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        tvDialogTitle.setText(mContext.getText( R.string.Encyclopedia_FishDetails_SubmitNameTitle));
        tvDialogOk.setText(mContext.getText( R.string.RegisterLogin_Verify_Submit));
        if (etDialogContent != null) {
            etDialogContent.setFocusable(true);
            etDialogContent.setFocusableInTouchMode(true);
            etDialogContent.requestFocus();

            // Shows the keyboard 500 ms later on the timer's thread; flag 1 is
            // InputMethodManager.SHOW_IMPLICIT, and the single-use timer cancels itself after its
            // one run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etDialogContent, 1);
                    timer.cancel();
                }
            }, 500);
        }
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                dissMissDialog();
            }
        });

        tvDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty input does nothing and leaves the dialog open. Typing "Bass" sends
                // {"fishLatin": <Latin name>, "remark": {"alias": "Bass"}}.
                if (!TextUtils.isEmpty(etDialogContent.getText())) {
                    JSONObject json = null;
                    try {
                        JSONObject json2 = new JSONObject();
                        json = new JSONObject();
                        json.put("fishLatin", mFish.getLatin());
                        json2.put("alias", etDialogContent.getText().toString());
                        json.put("remark", json2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                    postFishRemark(body);
                    // Dismissed right after the request is queued, so the user sees no result.
                    dissMissDialog();
                }
            }
        });

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dissMissDialog();
            }
        });
    }

    private void hideKeyboard(EditText cInputEdittext) {
        cInputEdittext.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void dissMissDialog() {
        hideKeyboard(etDialogContent);
        if (mShipDialog != null) {
            mShipDialog.dismiss();
            mShipDialog = null;
        }
    }

    /**
     * Centres the window 5 px down, at 0.8 of the screen width; on a 1080 px wide screen that is
     * 864 px. It shows the shared instance, which is this dialog when it came from newInstance.
     */
    public void showDialog() {
        try {
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.y = 5;
            wl.width = (int) (DensityUtils.getScreenW(mContext) * 0.8);
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            mShipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the request asynchronously; the reply's HTTP code is only logged and a failure is
     * ignored.
     */
    private void postFishRemark(RequestBody body) {
        Loger.i("", "-------：");
        HttpUtil.getInstance().apiOther().postFishRemark(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("", "sendHotWord:" + response.code());

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
}
