/*
 * Settings menu whose text rows and header buttons all route through onClick to rating, sharing,
 * privacy, mail feedback, sign-in or sign-out, upload, my-uploads, profile or home. Signed-in
 * state is only the "userName" string in the "moodBookPreference" SharedPreferences. onCreate uses
 * that string to choose between the sign-in and sign-out rows. The upload, my-uploads and profile
 * rows re-read it on every click. A signed-out user is sent to LoginActivity with a "nextActivity"
 * extra naming the screen they asked for.
 */
package kasper.moodbook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener{

    public TextView rateText, feedbackText, shareText, signOutText, signInText, myProfileText, privacyText, uploadStatusText, myUploadsText;
    public String userName;
    public SharedPreferences prefs;
    public Window window;
    public Context appContext;
    public AppUtils shareHelper;
    public Intent intent;
    public ImageView backButton, homeButton, logoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        appContext =this;
        shareHelper=new AppUtils(appContext);
        window = getWindow();
        prefs = getSharedPreferences("moodBookPreference", MODE_PRIVATE);

        backButton=findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        logoImage=findViewById(R.id.ivLogo);
        logoImage.setVisibility(View.GONE);

        // The header's settings slot is reused as a home button here, so clicks on ivSettings
        // return to MainActivity instead of opening settings.
        homeButton=findViewById(R.id.ivSettings);
        homeButton.setImageDrawable(getResources().getDrawable(R.drawable.baseline_home_white_24));
        homeButton.setOnClickListener(this);

        privacyText=findViewById(R.id.tvPrivacy);
        privacyText.setOnClickListener(this);

        feedbackText=findViewById(R.id.tvFeedback);
        feedbackText.setOnClickListener(this);

        rateText=findViewById(R.id.tvRate);
        rateText.setOnClickListener(this);

        shareText=findViewById(R.id.tvShare);
        shareText.setOnClickListener(this);

        signOutText=findViewById(R.id.tvSignOut);
        signOutText.setOnClickListener(this);

        signInText=findViewById(R.id.tvSignIn);
        signInText.setOnClickListener(this);

        myProfileText=findViewById(R.id.tvMyProfile);
        myProfileText.setOnClickListener(this);

        uploadStatusText=findViewById(R.id.tvUploadStatus);
        uploadStatusText.setOnClickListener(this);

        myUploadsText=findViewById(R.id.tvMyUploads);
        myUploadsText.setOnClickListener(this);

        userName=prefs.getString("userName",null);
        // Only the signed-out case changes row visibility; a signed-in user keeps whatever the
        // layout sets.
        if(userName==null){
            signOutText.setVisibility(View.GONE);
            signInText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.tvRate:
                shareHelper.openPlayStore();
                break;

            case R.id.tvSignIn:
                intent = new Intent(SettingsActivity.this, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.tvPrivacy:
                shareHelper.openPrivacyPolicy();
                break;

            case R.id.tvUploadStatus:
                // Re-read on each click because a login or sign-out in another activity may have
                // changed it since onCreate.
                userName=prefs.getString("userName",null);
                if(userName==null){
                    intent = new Intent(SettingsActivity.this, LoginActivity.class);
                    // The extra tells LoginActivity which screen the user wanted, so that it can
                    // continue there after login.
                    intent.putExtra("nextActivity","UploadStatus");
                    startActivity(intent);
                } else {
                    intent = new Intent(appContext, UploadStatusActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tvMyUploads:
                userName=prefs.getString("userName",null);
                if(userName==null){
                    intent = new Intent(SettingsActivity.this, LoginActivity.class);
                    intent.putExtra("nextActivity","MyUploads");
                    startActivity(intent);
                } else {
                    intent = new Intent(appContext, MyUploadsActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tvFeedback:
                try {
                    // A mailto URI carrying a subject, opened through ACTION_VIEW so that a mail
                    // app composes the message.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("mailto:feedback@moodstatus.example?subject=MoodBook Feedback"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        // Limiting the intent to one mail app's package narrows the chooser. If
                        // starting it throws ActivityNotFoundException, the catch below shows the
                        // address in a dialog instead.
                        emailIntent.setPackage("com.google.android.gm");
                    }
                    startActivity(Intent.createChooser(emailIntent, "Send mail"));
                } catch (ActivityNotFoundException e) {
                    shareHelper.showInfoDialog(window,"Gmail Not Found","Please share your feedback through e-mail on feedback@moodstatus.example.");
                }
                break;

            case R.id.tvShare:
                shareHelper.shareApp();
                break;

            case R.id.tvMyProfile:
                userName=prefs.getString("userName",null);
                if(userName==null){
                    intent = new Intent(SettingsActivity.this, LoginActivity.class);
                    intent.putExtra("nextActivity","MyProfile");
                    startActivity(intent);
                } else {
                    intent = new Intent(appContext, MyProfileActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tvSignOut:
                SharedPreferences.Editor editor = prefs.edit();
                // Storing null under the key makes later getString calls return their null
                // default, which every check in this class reads as signed out. commit writes
                // synchronously.
                editor.putString("userName", null);
                editor.commit();
                // The greeting uses the name before it is cleared on the next line, so this order
                // must stay.
                shareHelper.showInfoDialog(window, "Sign Out", "Hello " + userName + " !\nYou are signed out from the app successfully. Hope to see you soon again. Thanks.");
                userName=null;
                signOutText.setVisibility(View.GONE);
                signInText.setVisibility(View.VISIBLE);
                break;

            case R.id.ivSettings:
                intent = new Intent(appContext, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // screens above it are removed. The missing break is deliberate, so this screen
                // also finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // falls through to close this screen

            case R.id.ivBack:
                finish();
                break;
        }
    }
}
