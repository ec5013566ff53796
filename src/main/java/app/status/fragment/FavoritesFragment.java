/*
 * Shows the user's saved content in three tabs. Text statuses come from StatusDatabase, while
 * videos and images are file paths listed from folders under the public Pictures directory.
 * onCreateView creates the database and helper objects and finds the views. onResume then reloads
 * all three lists, rebuilds their adapters each time the fragment comes back, and re-applies the
 * last tapped tab through onClick. The adapters call back through the listener interfaces to
 * delete, share or edit items by their position in these lists, so each list must stay in step
 * with what its adapter shows. Editing an image goes through a crop activity, and its result opens
 * EditImageStatusActivity.
 */
package app.status.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.DownloadedTextAdapter;
import app.adapter.DownloadVideoAdapter;
import app.adapter.ImagePathAdapter;
import app.db.StatusDatabase;
import app.listener.ItemActionListener;
import app.listener.MediaActionListener;
import app.listener.PositionListener;
import app.model.Status;
import common.view.ViewUtils;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.R;

public class FavoritesFragment extends Fragment implements View.OnClickListener, ItemActionListener, MediaActionListener, PositionListener {

    public View rootView;
    public Context context;
    public RecyclerView textRecycler;
    public RecyclerView imageRecycler;
    public RecyclerView videoRecycler;
    public AppUtils fileUtils;

    public RelativeLayout progressLayout;

    public TextView emptyText;
    public ArrayList<Status> textStatuses = new ArrayList<Status>();
    public ArrayList<String> videoPaths = new ArrayList<String>();
    public ArrayList<String> imagePaths = new ArrayList<String>();
    public DownloadedTextAdapter textAdapter;
    public DownloadVideoAdapter videoAdapter;
    public ImagePathAdapter imageAdapter;
    public StatusDatabase statusDatabase;
    /**
     * Static, so it is shared by every instance of this fragment and outlives a single instance
     * while the crop activity runs. onEditClick sets it to the uri of the image being cropped.
     */
    public static Uri pendingEditUri;
    /**
     * maxSizeX and maxSizeY are set in onResume to the image width, and startCrop passes them as
     * the crop size limits.
     */
    public int maxSizeX;
    public int maxSizeY;


    public TextView latestTextsButton;
    public TextView latestVideosButton;
    public TextView latestImagesButton;
    public AdView adView;
    public Window window;
    /** The tab last tapped; onResume shows its list again. */
    public View selectedTab;

    public FavoritesFragment() {

    }

    /**
     * Depends on onCreateView having already set context, statusDatabase, fileUtils and every view
     * used below.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Show all the statuses saved
        textStatuses = statusDatabase.getAllStatuses();

        // The folder layout is Pictures/<app_name>/VideoStatus and
        // Pictures/<app_name>/ImageStatus, the same place VideoSaveTask writes videos. When the
        // app folder does not exist, both folder variables stay pointed at that missing app
        // folder.
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String appPictureFolder = context.getResources().getString(R.string.app_name);
        File appExternalDirectory = new File(picturesDirectory, appPictureFolder);
        File videoFolder = appExternalDirectory;
        if (appExternalDirectory.exists()) {
            videoFolder = new File(appExternalDirectory.getAbsolutePath(), "VideoStatus");

        }

        videoPaths = fileUtils.listVideoFiles(videoFolder);
        // Reverses whatever order listVideoFiles returned; imagePaths is reversed the same way
        // below.
        Collections.reverse(videoPaths);

       File imageFolder = appExternalDirectory;
        if (appExternalDirectory.exists()) {
            imageFolder = new File(appExternalDirectory.getAbsolutePath(), "ImageStatus");

        }

        imagePaths = fileUtils.listImageFiles(imageFolder);
        Collections.reverse(imagePaths);

        // New adapters are built on every resume. The callbacks below reach them through the
        // textAdapter, videoAdapter and imageAdapter fields, which always point at the latest
        // ones.
        textAdapter = new DownloadedTextAdapter(context, textStatuses, this);
        RecyclerView.LayoutManager textLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        textRecycler.setLayoutManager(textLayoutManager);

        ViewUtils.setupRecyclerView(textRecycler);
        textRecycler.setAdapter(textAdapter);
        textRecycler.setNestedScrollingEnabled(false);  //Let the parent scroll view handle the scrolling


        // imageWidth comes from getWidthMinusDp with 20. It is split between the two grid columns
        // below and also becomes the crop size limit. videoWidth is computed the same way with 0.
        int imageWidth = fileUtils.getWidthMinusDp(getActivity(), 20);
        int videoWidth = fileUtils.getWidthMinusDp(getActivity(), 0);
        maxSizeX = imageWidth;
        maxSizeY = imageWidth;

        // The placeholder and the error image are the same white background, so a thumbnail that
        // is still loading looks the same as one that failed. applyDefaultRequestOptions makes
        // them apply to every request made through glideRequest.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.white_background)
                .error(R.drawable.white_background);
        RequestManager glideRequest = Glide.with(context);
        glideRequest.applyDefaultRequestOptions(options);
        videoAdapter = new DownloadVideoAdapter(context, videoPaths, videoWidth, FavoritesFragment.this, glideRequest);
        RecyclerView.LayoutManager videoLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        videoRecycler.setLayoutManager(videoLayoutManager);

        ViewUtils.setupRecyclerView(videoRecycler);
        videoRecycler.setAdapter(videoAdapter);
        videoRecycler.setNestedScrollingEnabled(false);

        // Each cell gets half of imageWidth so that two cells fit the 2-span grid. For example, an
        // imageWidth of 1000 gives cells 500 wide.
        imageAdapter = new ImagePathAdapter(context, imagePaths, imageWidth / 2, this);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(context.getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(gridLayoutManager);

        ViewUtils.setupRecyclerView(imageRecycler);
        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.setNestedScrollingEnabled(false);  //Let the parent scroll view handle the scrolling

        // Sets the text list as the default view. The video and image recyclers are not changed
        // here, so until a tab is tapped they keep the visibility they already have.
        if (textStatuses.size() > 0) {
            textRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText("No item saved in text category.");
            emptyText.setVisibility(View.VISIBLE);
            textRecycler.setVisibility(View.GONE);
        }
        // Replays the last tab tap so that the default text view set just above does not replace
        // what the user was looking at. Because the lists were rebuilt, a tab can now switch to
        // its empty message.
        if (selectedTab != null) onClick(selectedTab);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        // The context is taken once here, and onResume and every callback use it.
        context = getContext();
        statusDatabase = new StatusDatabase(context);
        fileUtils = new AppUtils(context);
        window = getActivity().getWindow();

        adView = rootView.findViewById(R.id.adView);
        AdRequest adRq = ViewUtils.buildAdRequest();
        // An ad request is made once each time the view is created, not on every resume.
        adView.loadAd(adRq);

        progressLayout = rootView.findViewById(R.id.rlProgress);

        textRecycler = rootView.findViewById(R.id.rvTextStatus);
        videoRecycler = rootView.findViewById(R.id.rvVideoStatus);
        imageRecycler = rootView.findViewById(R.id.rvImageStatus);
        emptyText = rootView.findViewById(R.id.tvNoStatus);


        latestTextsButton = rootView.findViewById(R.id.tvLatestTexts);
        // All three tab buttons use this fragment as their listener, and onClick tells them apart
        // by view id.
        latestTextsButton.setOnClickListener(this);
        latestImagesButton = rootView.findViewById(R.id.tvLatestImages);
        latestImagesButton.setOnClickListener(this);
        latestVideosButton = rootView.findViewById(R.id.tvLatestVideos);
        latestVideosButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Deletes the database row first, then the list entry at position. position must be a valid
     * index into textStatuses, and notifyDataSetChanged redraws the whole list.
     */
    @Override
    public void onDeleteStatus(Status status, int position) {
        //Delete from db
        statusDatabase.deleteStatus(status);
        textStatuses.remove(position);
        textAdapter.notifyDataSetChanged();
        //Show success message
        fileUtils.showInfoDialogWithAd(window, "Status Deleted", "Status deleted successfully", true);
    }

    @Override
    public void onSaveStatus(Status statusItem) {

    }


    /**
     * Deletes the video file at position when it exists. The path is removed from videoPaths
     * either way, so the list and the adapter stay the same length.
     */
    @Override
    public void onItemRemoved(int position) {
        File file = new File(videoPaths.get(position));
        if (file.exists()) {
            file.delete();
        }
        videoPaths.remove(position);
        videoAdapter.notifyDataSetChanged();
    }


    @Override
    public void onShareClick(int position) {
        // The share callbacks build a uri with getFileUri from the image path at position, so
        // position must index imagePaths.
        Uri uri = fileUtils.getFileUri(new File(imagePaths.get(position)));
        fileUtils.shareImage(uri);
    }

    @Override
    public void onWhatsappClick(int position) {
        Uri uri = fileUtils.getFileUri(new File(imagePaths.get(position)));
        // Shares to one fixed app package instead of opening a chooser.
        fileUtils.shareImageWithPackage(uri, "com.whatsapp");
    }

    /**
     * Deletes the image file at position and removes its path from imagePaths, following the same
     * pattern as onItemRemoved does for videos.
     */
    @Override
    public void onDownloadClick(int position) {
        File file = new File(imagePaths.get(position));
        if (file.exists()) {
            file.delete();
        }
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    public void onEditClick(int position) {
        // The crop writes its output to a new temporary file. Failing to create that file, or a
        // position outside imagePaths, is caught and shown as a toast.
        try {
            Uri destinationUri = Uri.fromFile(fileUtils.createTempImageFile("Temp"));
            // Set before startCrop so that the uri being edited is recorded before the crop
            // activity opens.
            pendingEditUri = fileUtils.getFileUri(new File(imagePaths.get(position)));
            startCrop(pendingEditUri, destinationUri);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the crop library's extras by hand using its key strings and starts UCropActivity with
     * UCrop.REQUEST_CROP, which onActivityResult checks for.
     */
    public final void startCrop(Uri inputUri, Uri outputUri) {
        try {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
            // Limits below 10 are raised to 10. For example, a maxSizeX still at 0 because
            // onResume has not run becomes 10, while 1000 stays 1000.
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", maxSizeX < 10 ? 10 : maxSizeX);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", maxSizeY < 10 ? 10 : maxSizeY);
            // An aspect ratio of 1 to 1 makes the crop square.
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1);

            Activity activity = getActivity();
            intent.setClass(activity, UCropActivity.class);
            intent.putExtras(bundle);
            // Started from the activity rather than the fragment, so the result goes to the
            // activity's onActivityResult. The override below runs only if the activity passes the
            // result on.
            activity.startActivityForResult(intent, UCrop.REQUEST_CROP);


        } catch (Exception e) {
            Log.i("#Swap", String.valueOf(e.getMessage()));
            e.printStackTrace();
            Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only a successful crop continues; a cancelled or failed one is ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Uri croppedUri = result.getParcelableExtra("com.yalantis.ucrop.OutputUri");

            // The cropped image's uri is passed to EditImageStatusActivity as a string under the
            // key "uri".
            Intent intent = new Intent(context, EditImageStatusActivity.class);
            intent.putExtra("uri", croppedUri.toString());
            startActivity(intent);
            AppUtils.maybeShowAd();

        }
    }


    /**
     * Records the tapped tab for onResume, then restyles the buttons. The chosen tab gets
     * curved_button_box with cyan text, and the other two get the transparent box with white text.
     * It then shows that tab's list, or emptyText naming the category when the list is empty.
     */
    @Override
    public void onClick(View v) {
        selectedTab = v;
        switch (v.getId()) {

            case R.id.tvLatestTexts:
                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_button_box, latestTextsButton);
                latestTextsButton.setTextColor(getResources().getColor(R.color.theme_cyan_color));
                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_transparent_button_box, latestImagesButton);
                latestImagesButton.setTextColor(getResources().getColor(R.color.white));

                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_transparent_button_box, latestVideosButton);
                latestVideosButton.setTextColor(getResources().getColor(R.color.white));


                // The other two recyclers are hidden in both branches, so exactly one list or the
                // empty message is visible.
                if (textStatuses.size() > 0) {
                    textRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    videoRecycler.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);

                } else {
                    emptyText.setText("No item saved in " + "text" + " category.");
                    emptyText.setVisibility(View.VISIBLE);
                    textRecycler.setVisibility(View.GONE);
                    videoRecycler.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);

                }


                break;
            case R.id.tvLatestImages:
                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_transparent_button_box, latestTextsButton);
                latestTextsButton.setTextColor(getResources().getColor(R.color.white));
                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_button_box, latestImagesButton);
                latestImagesButton.setTextColor(getResources().getColor(R.color.theme_cyan_color));

                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_transparent_button_box, latestVideosButton);
                latestVideosButton.setTextColor(getResources().getColor(R.color.white));


                if (imagePaths.size() > 0) {
                    imageRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    textRecycler.setVisibility(View.GONE);
                    videoRecycler.setVisibility(View.GONE);

                } else {
                    emptyText.setText("No item saved in " + "image" + " category.");
                    emptyText.setVisibility(View.VISIBLE);
                    textRecycler.setVisibility(View.GONE);
                    videoRecycler.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);
                }

                break;
            case R.id.tvLatestVideos:
                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_transparent_button_box, latestTextsButton);
                latestTextsButton.setTextColor(getResources().getColor(R.color.white));
                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_transparent_button_box, latestImagesButton);
                latestImagesButton.setTextColor(getResources().getColor(R.color.white));

                ViewUtils.setBackground(FavoritesFragment.this, R.drawable.curved_button_box, latestVideosButton);
                latestVideosButton.setTextColor(getResources().getColor(R.color.theme_cyan_color));


                if (videoPaths.size() > 0) {
                    videoRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    textRecycler.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);

                } else {
                    emptyText.setText("No item saved in " + "video" + " category.");
                    emptyText.setVisibility(View.VISIBLE);
                    textRecycler.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);
                    videoRecycler.setVisibility(View.GONE);

                }

                break;


        }
    }

    @Override
    public void onDownloadRequested(String url, int position) {
    }

    @Override
    public void onVideoSelected(Status statusItem) {

    }

    @Override
    public void onShareRequested(String url, int shareType, int position) {

        progressLayout.setVisibility(View.VISIBLE);

        progressLayout.setVisibility(View.GONE);

        // shareType picks where to share: 200 opens a general image share, while 400, 500 and 600
        // each target one fixed app package. Any other value shares nothing.
        Uri uri = fileUtils.getFileUri(new File(url));
        switch (shareType) {
            case 200:
                fileUtils.shareImage(uri);
                break;
            case 400:
                fileUtils.shareImageWithPackage(uri, "com.whatsapp");
                break;
            case 500:
                fileUtils.shareImageWithPackage(uri, "com.instagram.android");
                break;
            case 600:
                fileUtils.shareImageWithPackage(uri, "com.facebook.katana");
                break;


        }


    }

    /**
     * Receives the result of a video download; its arguments match what VideoSaveTask passes for
     * the share modes. It shares the saved file only when the download succeeded and otherwise
     * shows a toast. The progress layout is hidden in both cases.
     */
    @Override
    public void onSocialShare(boolean isDownloaded, String url, int shareType) {
        progressLayout.setVisibility(View.GONE);
        if (isDownloaded) {
            Uri uri = fileUtils.getFileUri(new File(url));
            switch (shareType) {
                case 200:
                    fileUtils.shareImage(uri);
                    break;
                case 400:
                    fileUtils.shareImageWithPackage(uri, "com.whatsapp");
                    break;
                case 500:
                    fileUtils.shareImageWithPackage(uri, "com.instagram.android");
                    break;
                case 600:
                    fileUtils.shareImageWithPackage(uri, "com.facebook.katana");
                    break;


            }
        } else {
            Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the progress layout and shows a success or failure toast. maybeShowAd is called in
     * both cases.
     */
    @Override
    public void onSaveFinished(boolean isDownloaded) {
        progressLayout.setVisibility(View.GONE);
        if (isDownloaded) {
            Toast.makeText(context, "Saved with success", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Error during image saving", Toast.LENGTH_LONG).show();
        }
        AppUtils.maybeShowAd();

    }


}
