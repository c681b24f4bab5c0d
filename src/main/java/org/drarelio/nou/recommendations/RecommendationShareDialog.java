/*
 * Modal dialog that shows one recommendation and collects a sender email and a recipient email.
 * The constructor inflates the layout and sends clicks on the share and close buttons to onClick,
 * and setRecommendation then fills the text views. On share, both fields must be non-empty. If
 * either is empty, an error alert opens over this dialog. Otherwise an OnRecommandationShare event
 * is posted on the default EventBus and the dialog closes. The dialog makes no network call
 * itself; the sending is left to whatever subscriber receives the event.
 */
package org.drarelio.nou.recommendations;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.drarelio.nou.R;
import org.drarelio.nou.datakit.rest.response.Recommendation;

public class RecommendationShareDialog extends Dialog implements View.OnClickListener {

    private EditText youEmailInput;
    private EditText recipientEmailInput;
    private TextView tag;
    private TextView title;
    private TextView version;
    private TextView description;
    private Recommendation recommendation;

    /**
     * The views are looked up once here and kept in fields for onClick and setRecommendation.
     */
    RecommendationShareDialog(Context context) {
        super(context, R.style.RecommendationShareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommendation_share, null, false);
        tag = view.findViewById(R.id.recommendation_share_tag);
        title = view.findViewById(R.id.recommendation_share_title);
        version = view.findViewById(R.id.recommendation_share_version);
        description = view.findViewById(R.id.recommendation_share_description);
        recipientEmailInput = view.findViewById(R.id.recommendation_share_recepient_email_input);
        youEmailInput = view.findViewById(R.id.recommendation_share_your_email_input);
        // Both buttons call this dialog's onClick, which tells them apart by view id.
        view.findViewById(R.id.recommendations_share_btn).setOnClickListener(this);
        view.findViewById(R.id.recommendation_share_close).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Close dismisses the dialog without checking the fields or posting anything.
        if (v.getId() == R.id.recommendation_share_close) {
            dismiss();
            return;
        }
        // Any click other than close is handled as a share.
        if (recipientEmailInput != null && youEmailInput != null) {
            // TextUtils.isEmpty is true only for null or zero-length text, so a field holding a
            // single space still counts as filled in.
            if (TextUtils.isEmpty(recipientEmailInput.getText()) || TextUtils.isEmpty(youEmailInput.getText())) {
                // The alert opens on top of this dialog, which stays open so the user can fix the
                // fields.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.error_title)
                        .setMessage(R.string.error_no_input)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                // The event carries the recommendation stored by setRecommendation. Its from value
                // is the user's own email and its to value is the recipient.
                EventBus.getDefault()
                        .post(new OnRecommandationShare(
                                recommendation, youEmailInput.getText().toString(), recipientEmailInput.getText().toString()));
                // The dialog closes right after posting; the outcome of the share is reported by
                // the event's receiver, not here.
                dismiss();
            }
        }
    }

    /**
     * Stores the recommendation for the later share event and copies its fields into the views:
     * the guideline title goes to the tag, the guideline subtitle to the title, and the
     * recommendation title to the version line.
     */
    public void setRecommendation(Recommendation recommendation) {
        this.recommendation = recommendation;
        // Without a guideline, the tag and title keep the text they already have.
        if (recommendation.getGuideline() != null) {
            tag.setText(recommendation.getGuideline().getTitle());
            title.setText(recommendation.getGuideline().getSubtitle());
        }
        version.setText(recommendation.getTitle());
        // The content is parsed as HTML. If it is null, the description keeps its current text.
        if (recommendation.getContent() != null) {
            description.setText(Html.fromHtml(recommendation.getContent()));
        }
    }
}
