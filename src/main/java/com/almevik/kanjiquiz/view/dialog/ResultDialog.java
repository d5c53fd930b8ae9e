/*
 * Shows the end-of-quiz result: the level or level range, a message picked from the share of
 * correct answers, the correct and wrong counts, and buttons to restart, return to the test, see
 * more apps, or share a picture of the screen. Callers pass the numbers through setResult and the
 * callbacks through setListener; initView starts the Facebook and Twitter SDKs and fills the text
 * once. Both share paths draw the dialog's view over the activity's content view. Facebook takes
 * the bitmap directly and Twitter takes a JPEG file on external storage.
 */
package com.almevik.kanjiquiz.view.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.almevik.core.BaseDialog;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.util.AppUtils;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import timber.log.Timber;

public class ResultDialog extends BaseDialog implements AppConstant {

    private int flv;
    private int slv;
    private int type;
    private int numQ;
    private int truePoint;
    private int failPoint;
    /**
     * False by default, so a dialog made through the empty constructor hides the more-apps button.
     */
    private boolean showMoreApp;
    private setOnItemClickListener listener;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.tv_true_point)
    TextView tvTruePoint;

    @BindView(R.id.tv_fail_point)
    TextView tvFailPoint;

    @BindView(R.id.btn_restart)
    TextView btnRestart;

    @BindView(R.id.btn_return_test)
    TextView btnReturnTest;

    @BindView(R.id.btn_facebook)
    TextView btnFacebook;

    @BindView(R.id.btn_twitter)
    TextView btnTwitter;

    @BindView(R.id.btn_more_app)
    TextView btnMoreApp;

    /**
     * With no listener set, restart and return only close the dialog and more apps only plays the
     * click sound.
     */
    public void setListener(setOnItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public ResultDialog(boolean showMoreApp) {
        this.showMoreApp = showMoreApp;
    }

    public ResultDialog() {

    }

    @Override
    protected void initView(View view) {
        // Both SDKs are set up here, each time the view is built, before either share handler can
        // run.
        FacebookSdk.sdkInitialize(getActivity());

        TwitterAuthConfig authConfig =  new TwitterAuthConfig("consumerKey", "consumerSecret");
        Fabric.with(getActivity(), new TwitterCore(authConfig), new TweetComposer());

        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.blackx));

        setUpTextViews();
    }

    @OnClick(R.id.btn_restart)
    void onClickRestartButton() {
        AppUtils.playSound(getContext(), R.raw.click);
        dismiss();
        if (listener != null) {
            listener.onClickRestart();
        }
    }

    @OnClick(R.id.btn_return_test)
    void onClickReturnTestButton() {
        AppUtils.playSound(getContext(), R.raw.click);
        dismiss();
        if (listener != null) {
            listener.onClickReturnTest();
        }
    }

    @OnClick(R.id.btn_more_app)
    void onClickMoreApp() {
        AppUtils.playSound(getContext(), R.raw.click);
        if (listener != null) {
            listener.onClickMoreApp();
        }
    }

    @OnClick(R.id.btn_facebook)
    void onClickFacebookButton() {
        shareToFacebook();
    }

    @OnClick(R.id.btn_twitter)
    void onClickTwitterButton() {
        shareOnTwitter();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_game_result;
    }

    /**
     * The values are read only when initView fills the text, so this has to be called before the
     * view is created; later calls change nothing on screen. Note that slv comes before flv in the
     * parameters.
     */
    public void setResult(int slv, int flv, int type, int numQ, int truePoint, int failPoint) {
        this.slv = slv;
        this.flv = flv;
        this.type = type;
        this.numQ = numQ;
        this.truePoint = truePoint;
        this.failPoint = failPoint;
    }

    private void setUpTextViews() {
        // Equal values show one number; otherwise the range is shown at 20sp, so slv 2 and flv 4
        // give 2-4.
        if (slv == flv) {
            tvLevel.setText(String.valueOf(slv));
        } else {
            tvLevel.setText(slv + "-" + flv);
            tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        tvMessage.setText(customMessage(truePoint, numQ));

        tvTruePoint.setText(String.valueOf(truePoint));

        tvFailPoint.setText(String.valueOf(failPoint));

        if (!showMoreApp) {
            btnMoreApp.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the score into a percentage and picks a message by band: below 50, 50 to 70, above 70
     * to 90, and above 90 to 100. For example, 7 of 10 gives 70.0 and the second message, and 8 of
     * 10 gives 80.0 and the third; a numQ of 0, or more correct answers than questions, leaves the
     * message empty.
     */
    private String customMessage(int truePoint, int numQ) {
        String message = "";
        if(numQ != 0) {
            float result = ((float) truePoint / numQ) * 100;

            if (result < 50) {
                message = "がんばってください！";
            } else if (result <= 70) {
                message = "おめでとう。かんじごうかく";
            } else if (result <= 90) {
                message = "おめでとう。かんじすごい";
            } else if (result <= 100) {
                message = "おめでとう。すばらしい";
            }
        }
        return message;
    }

    private void shareToFacebook() {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(takeBitmapScreen())
                .setCaption("Kanji Quiz - N4" + " " + "http://play.google.com/store/apps/details?id=<com.example.kanjiquizn4>")
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        ShareDialog.show(this, content);
    }

    public void shareOnTwitter() {
        File file = takeScreenshot();
        // When the screenshot fails, the composer is not opened and the user gets no message.
        if(file != null) {
            new TweetComposer.Builder(getActivity())
                    .text("Kanji Quiz - N4" + "http://play.google.com/store/apps/details?id=<com.example.kanjiquizn4>")
                    .image(Uri.fromFile(file))
                    .show();
        }
    }

    private File takeScreenshot() {
        // Reset the VM policy so a file:// Uri can be passed on
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Date now = new Date();
        // Names have one-second resolution, so two screenshots in the same second write the same
        // file.
        String date = DateFormat.format("yyyy-MM-dd_HH:mm:ss", now).toString();

        try {
            // Makes sure the storage root exists; the result is ignored and the file goes directly
            // in that root.
            Environment.getExternalStorageDirectory().mkdir();

            String mPath = Environment.getExternalStorageDirectory().getPath() + "/" + date + ".jpg";

            View contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
            int[] locationA = new int[2];
            contentView.getLocationOnScreen(locationA);

            int[] locationB = new int[2];
            getView().getLocationOnScreen(locationB);

            // Draw the dialog's view over the activity content at its screen offset
            View dialogView = getView();
            dialogView.setDrawingCacheEnabled(true);
            Bitmap dialogBitmap = Bitmap.createBitmap(dialogView.getDrawingCache());
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(dialogBitmap, locationB[0] - locationA[0], locationB[1] - locationA[1], paint);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            return imageFile;
        } catch (Throwable e) {
            Timber.e("FILE: " + e.getMessage());
            e.printStackTrace();
        }
        Timber.e("FILE: screen shot null");
        return null;
    }

    /**
     * Builds the same composite as takeScreenshot but returns it without writing a file. The
     * dialog's offset is its screen position minus the content view's, so content at (0, 72) and a
     * dialog at (40, 300) put the dialog at (40, 228) in the bitmap.
     */
    private Bitmap takeBitmapScreen() {
        View contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
        int[] locationA = new int[2];
        contentView.getLocationOnScreen(locationA);

        int[] locationB = new int[2];
        getView().getLocationOnScreen(locationB);

        View dialogView = getView();
        dialogView.setDrawingCacheEnabled(true);
        Bitmap dialogBitmap = Bitmap.createBitmap(dialogView.getDrawingCache());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(dialogBitmap, locationB[0] - locationA[0], locationB[1] - locationA[1], paint);

        return bitmap;
    }

    /**
     * Restart and return are called after the dialog is dismissed, and more apps is called while
     * the dialog stays open.
     */
    public interface setOnItemClickListener {
        void onClickRestart();

        void onClickReturnTest();

        void onClickMoreApp();
    }
}
