/*
 * Dialog with an optional title, message, icon and error line, up to two labelled buttons and a
 * cancel button. Callers set the content with chained setters or with MessageBuilder, which write
 * the same fields; nothing reaches the views until show, which sets them up after super.show has
 * created the dialog. A button dismisses the dialog first and then runs its listener.
 * mIsCanceledByUser tracks whether a dismissal came from a button, so a back press or outside
 * touch can be routed to the left button's listener when cancel-as-left is on.
 */
package com.jalnotia.translate.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.translate.R;

public class ConfirmDialog extends Dialog implements
        DialogInterface.OnDismissListener {
    /**
     * When phoneNumber appears in the plain title, that part of the title becomes a link to the
     * dialer.
     */
    private String title, message, leftButtonText, rightButtonText,errorCode,phoneNumber;
    /**
     * Used as the title only when the plain title is null or empty.
     */
    private SpannableStringBuilder spannableStringBuilderTitle;
    /**
     * -1 means no icon is shown.
     */
    private int drawable = -1;
    /**
     * Passed to setCancelable on each show; false unless set.
     */
    private boolean cancellable = false;
    /**
     * mIsCanceledByUser stays true unless a button closed the dialog. onDismiss uses it to tell a
     * back or outside dismissal apart, and each show sets it back to true.
     */
    private boolean mCancelAsLeftButton = false,mIsCanceledByUser = true;
    private ClickListener leftButtonClickListener, rightButtonClickListener;
    private Button mLeftButton, mRightButton, mCancelButton;
    private TextView tvTitle, tvMessage,tvErrorCode;
    private ImageView mIcon;
    Activity activity;

    protected ConfirmDialog(Context context) {
        super(context);
        // The context must be an Activity, or the cast throws ClassCastException; show checks that
        // activity's finishing and destroyed state.
        this.activity = (Activity) context;
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * The buttons are looked up in onCreate, which runs on the first show, so this must be called
     * after show.
     */
    public void showCancelButton() {
        mCancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView();
        initViews();
        // Set after the content so the window wraps the dialog's content instead of using the
        // default width.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog listens to its own dismissal to apply the cancel-as-left rule.
        setOnDismissListener(this);
    }

    public void setContentView() {
        setContentView(R.layout.layout_message_dialog);
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvMessage = (TextView) findViewById(R.id.content);
        mLeftButton = (Button) findViewById(R.id.btnLeft);
        mRightButton = (Button) findViewById(R.id.btnRight);
        mCancelButton = (Button) findViewById(R.id.btnCancel);
        mIcon = (ImageView) findViewById(R.id.icon);
        tvErrorCode = (TextView) findViewById(R.id.tv_error_code);
    }

    public View getCancelButton() {
        return mCancelButton;
    }

    /**
     * cancelAsLeftButton only matters when cancellable lets a back press or outside touch dismiss
     * the dialog.
     */
    public ConfirmDialog setCancellable(boolean cancellable, boolean cancelAsLeftButton) {
        this.cancellable = cancellable;
        this.mCancelAsLeftButton = cancelAsLeftButton;
        return this;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Needs both a phone number and a plain title, and the number must appear in the title; only
     * its first occurrence becomes a link. For example, the title "Call 123 now" with the number
     * "123" gets a span from 5 to 8.
     */
    private void setUpClickPhoneNumber(){
        if (phoneNumber == null || phoneNumber.isEmpty() || title == null || title.isEmpty())
            return;

        SpannableString span = new SpannableString(title);
        int firstIndex = title.indexOf(phoneNumber);

        if (firstIndex == -1) return;

        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Open the dialer with the phone number shown in the title
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                // ACTION_DIAL opens the dialer with the number filled in without placing the call.
                getContext().startActivity(dialIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn in grey with no underline, unlike the default link style.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.grey_700));
            }
        }, firstIndex, firstIndex + phoneNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitle.setText(span);
        // Without LinkMovementMethod the span's onClick would not receive taps.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public ConfirmDialog setTitleText(@StringRes int title) {
        // Each resource overload looks up the string and passes it to the String version.
        return setTitleText(getContext().getString(title));
    }

    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setTitleText(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilderTitle = spannableStringBuilder;
        return this;
    }

    public ConfirmDialog setMessage(@StringRes int message) {
        return setMessage(getContext().getString(message));
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setIcon(int drawable) {
        this.drawable = drawable;
        return this;
    }

    public ConfirmDialog setLeftButton(@StringRes int label, ClickListener clickListener) {
        return setLeftButton(getContext().getString(label), clickListener);
    }

    public ConfirmDialog setLeftButton(String label, ClickListener clickListener) {
        this.leftButtonText = label;
        this.leftButtonClickListener = clickListener;
        return this;
    }

    public ConfirmDialog setRightButton(@StringRes int label, ClickListener clickListener) {
        return setRightButton(getContext().getString(label), clickListener);
    }

    public ConfirmDialog setRightButton(String label, ClickListener clickListener) {
        this.rightButtonText = label;
        this.rightButtonClickListener = clickListener;
        return this;
    }

    @Override
    public void show() {
        // Before API 17 isDestroyed does not exist, so only the version check decides; otherwise
        // show is skipped when the activity is finishing or destroyed, since Android cannot attach
        // a window to an activity in that state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || (!activity.isFinishing() && !activity.isDestroyed())) {
            super.show();
            // Runs after super.show, so onCreate has run and the views exist.
            setupDialog();
        }
    }

    private void setupDialog() {
        // Reset for this showing; only a button tap clears it.
        mIsCanceledByUser = true;
        setCancelable(cancellable);
        // The plain title takes precedence over the spannable title.
        if (title != null && !title.isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else if (spannableStringBuilderTitle != null && !spannableStringBuilderTitle.toString().isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(spannableStringBuilderTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (message != null && !message.isEmpty()) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        if (drawable == -1){
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(drawable);
        }

        // Only a null label hides the button; an empty label still shows it.
        if (leftButtonText != null) {
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setText(leftButtonText);
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss so onDismiss does not also run the left listener; the
                    // listener runs once the dialog has closed.
                    mIsCanceledByUser = false;
                    dismiss();
                    if (leftButtonClickListener != null) {
                        leftButtonClickListener.onClick();
                    }
                }
            });
        } else {
            mLeftButton.setVisibility(View.GONE);
        }
        if (rightButtonText != null) {
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setText(rightButtonText);
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsCanceledByUser = false;
                    dismiss();
                    if (rightButtonClickListener != null) {
                        rightButtonClickListener.onClick();
                    }
                }
            });
        } else {
            mRightButton.setVisibility(View.GONE);
        }
        if (errorCode != null) {
            tvErrorCode.setVisibility(View.VISIBLE);
            tvErrorCode.setText(errorCode);
        } else {
            tvErrorCode.setVisibility(View.GONE);
        }

        // Cancel closes the dialog without running any listener.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsCanceledByUser = false;
                dismiss();
            }
        });

        // Runs last so that its linked text replaces the plain title set above.
        setUpClickPhoneNumber();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for any dismissal that did not come from a button when cancel-as-left is set: with
        // cancellable and cancelAsLeftButton both true, a back press runs the left listener once.
        if (mIsCanceledByUser && mCancelAsLeftButton) {
            if (leftButtonClickListener != null) {
                leftButtonClickListener.onClick();
            }
        }
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * Writes straight into the fields of one dialog made at construction; build returns that same
     * instance, so calling build twice on one builder gives the same dialog.
     */
    public static class MessageBuilder {

        private ConfirmDialog messageDialog;
        private Context context;

        public MessageBuilder(Context context) {
            this.context = context;
            // The dialog is created here, so the builder's context must be an Activity as well.
            messageDialog = new ConfirmDialog(context);
        }

        public ConfirmDialog build() {
            return messageDialog;
        }

        public MessageBuilder setLeftButton(@StringRes int label, ClickListener clickListener) {
            return setLeftButton(context.getString(label), clickListener);
        }

        public MessageBuilder setLeftButton(String label, ClickListener clickListener) {
            messageDialog.leftButtonText = label;
            messageDialog.leftButtonClickListener = clickListener;
            return this;
        }

        public MessageBuilder setRightButton(@StringRes int label, ClickListener clickListener) {
            return setRightButton(context.getString(label), clickListener);
        }

        public MessageBuilder setRightButton(String label, ClickListener clickListener) {
            messageDialog.rightButtonText = label;
            messageDialog.rightButtonClickListener = clickListener;
            return this;
        }

        public MessageBuilder setCancellable(boolean cancellable, boolean cancelAsLeftButton) {
            messageDialog.cancellable = cancellable;
            messageDialog.mCancelAsLeftButton = cancelAsLeftButton;
            return this;
        }

        public MessageBuilder setTitleText(@StringRes int title) {
            messageDialog.setTitleText(context.getString(title));
            return this;
        }

        public MessageBuilder setTitleText(String title) {
            messageDialog.title = title;
            return this;
        }

        public MessageBuilder setTitleText(SpannableStringBuilder spannableStringBuilder) {
            messageDialog.spannableStringBuilderTitle = spannableStringBuilder;
            return this;
        }

        public MessageBuilder setMessage(@StringRes int message) {
            messageDialog.setMessage(context.getString(message));
            return this;
        }

        public MessageBuilder setMessage(String message) {
            messageDialog.message = message;
            return this;
        }

        public MessageBuilder setIcon(int drawable) {
            messageDialog.drawable = drawable;
            return this;
        }

    }
}
