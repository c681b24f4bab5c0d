/*
 * Screen where the user types a sender and a recipient email address and sends an invite through
 * the presenter. A tap on the send button passes a network check and an emptiness check before the
 * presenter is called. The presenter then drives the progress bar and delivers the reply to
 * showInvitesResponse. A reply with status success shows its message and closes the screen; any
 * other reply shows its message and leaves the screen open.
 */
package org.drarelio.nou.invites;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.drarelio.nou.R;
import org.drarelio.nou.base.BaseMvpActivity;
import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.models.InviteResponse;
import org.drarelio.nou.utils.LogService;

public class InvitesActivity extends BaseMvpActivity<InvitesContract.View, InvitesContract.Presenter> implements InvitesContract.View, View.OnClickListener {

    private ProgressBar progress;
    private EditText emailInputSender, emailInputReceiver;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with ViewPump lets its interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.invites_activity);

        findViewById(R.id.close_img).setOnClickListener(this);
        findViewById(R.id.send_invite_btn).setOnClickListener(this);
        progress = findViewById(R.id.splash_progress);
        emailInputSender = findViewById(R.id.sender_edt);
        emailInputReceiver = findViewById(R.id.recipient_edt);
    }

    @Override
    protected void initPresenter() {
        // Fills the base class presenter field that onClick later calls sendInvite on.
        presenter = new InvitesPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                finish();
                break;
            case R.id.send_invite_btn:
                // The network check comes first, so an offline user sees only the connection
                // message even when both fields are empty.
                if (!DataManager.hasNetworkConnection(InvitesActivity.this)) {
                    LogService.toast(this, "You need to be conneted to the internet to be able to send an invite.");
                } else if (TextUtils.isEmpty(emailInputSender.getText().toString())
                        || TextUtils.isEmpty(emailInputReceiver.getText().toString())) {
                    LogService.toast(this, "Please fill the email addresses correctly!");
                } else {
                    // TextUtils.isEmpty rejects only zero-length text, so a value such as a single
                    // space reaches the presenter unchanged.
                    String senderEmail = emailInputSender.getText().toString();
                    String receiverEmail = emailInputReceiver.getText().toString();
                    // The sender goes into the presenter's email parameter and the recipient into
                    // ref.
                    presenter.sendInvite(senderEmail, receiverEmail);
                }
                break;
        }
    }

    @Override
    public void showProgressBar() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showInvitesResponse(InviteResponse response) {
        // Status is compared ignoring case, so SUCCESS also closes the screen; a null status or
        // any other value keeps it open, and a null response shows nothing.
        if (response != null && response.getStatus() != null
                && response.getStatus().equalsIgnoreCase("success")) {
            LogService.toast(this, response.getMessage());
            finish();
        } else if (response != null) {
            LogService.toast(this, response.getMessage());
        }
    }
}
