/*
 * Shows a sign-in dialog at 94% of the width from the game_signin layout, reading the stored
 * account data once at construction.
 */
package com.selralix.abp.other.game.dialog;

import android.content.Context;
import android.view.View;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.selralix.preferences.MyPreferences;

public class SigninDialog extends BaseDialog<SigninDialog> {
    View inflateView;
    Context context;
    MyInformation.DataBean myInformation;
    /**
     * The stored serial sign-in count minus one, e.g. 5 becomes 4; it stays 0 when no account data
     * is stored.
     */
    int totalSignInCount;

    public SigninDialog(Context context) {
        super(context);
        this.context=context;
        myInformation = MyPreferences.getMyInformationData();
        if (myInformation!=null)
            totalSignInCount=myInformation.getSerialSignInCount()-1;
    }

    SigninEvent event;

    public SigninDialog(Context context, SigninEvent event) {
        // The one-argument constructor runs first, so the account data and totalSignInCount are
        // read before event is set.
        this(context);
        this.event = event;
    }

    public interface SigninEvent {
        void signInSuccessful();
    }


    @Override
    public View onCreateView() {
        widthScale(0.94f);

        // Uses the context saved in the constructor, and keeps the inflated view in inflateView.
        inflateView = View.inflate(context, R.layout.game_signin, null);
        return inflateView;
    }

    @Override
    public void setUiBeforeShow() {
    }
}
